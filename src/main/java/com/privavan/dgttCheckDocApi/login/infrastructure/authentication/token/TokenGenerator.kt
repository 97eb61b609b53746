/*
 * Contract for issuing a token from a login request, reading the username back from a token and
 * checking a token against a user.
 */
package com.privavan.dgttCheckDocApi.login.infrastructure.authentication.token

import com.privavan.dgttCheckDocApi.login.application.query.LoginRequest
import org.springframework.security.core.userdetails.UserDetails

interface TokenGenerator {
    fun generateToken(loginRequest: LoginRequest): String
    fun extractUsername(token: String?): String?
    fun isTokenValid(token: String?, userDetails: UserDetails?): Boolean
}
