/*
 * Login step that forwards the request unchanged to AuthenticationGateway and returns its string
 * result, adding no checks of its own.
 */
package com.privavan.dgttCheckDocApi.login.application.query

import com.privavan.dgttCheckDocApi.login.infrastructure.authentication.AuthenticationGateway
import org.springframework.stereotype.Service

@Service
class LoginHandler(private val authenticationGateway: AuthenticationGateway) {
    fun handle(loginRequest: LoginRequest): String {
        return authenticationGateway.authenticate(loginRequest)
    }
}
