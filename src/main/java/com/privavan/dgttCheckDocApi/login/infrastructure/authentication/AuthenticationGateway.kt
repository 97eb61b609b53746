/*
 * Contract for logging a user in and returning a token string, and for reading back the currently
 * authenticated user.
 */
package com.privavan.dgttCheckDocApi.login.infrastructure.authentication

import com.privavan.dgttCheckDocApi.login.application.query.LoginRequest
import com.privavan.dgttCheckDocApi.login.domain.User

interface AuthenticationGateway {
    fun authenticate(loginRequest: LoginRequest): String
    fun getAuthenticatedUser(): User
}
