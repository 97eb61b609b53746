package com.privavan.dgttCheckDocApi.login.infrastructure.authentication.fake

import com.privavan.dgttCheckDocApi.login.application.query.LoginRequest
import com.privavan.dgttCheckDocApi.login.domain.User
import com.privavan.dgttCheckDocApi.login.infrastructure.authentication.AuthenticationGateway
import com.privavan.dgttCheckDocApi.login.infrastructure.authentication.token.TokenGenerator
import java.util.UUID

class FakeAuthenticationGateway(
    private val tokenGenerator: TokenGenerator
) : AuthenticationGateway {
    /**
     * Stays null until the first authenticate call, so getAuthenticatedUser throws before any
     * login.
     */
    private var currentUser: User? = null

    override fun authenticate(loginRequest: LoginRequest): String {
        // Each call replaces the current user with a fresh random id and performs no credential
        // check.
        currentUser = User(UUID.randomUUID(), loginRequest.username, loginRequest.password)
        return tokenGenerator.generateToken(loginRequest)
    }

    override fun getAuthenticatedUser(): User = currentUser
        ?: throw IllegalStateException("No authenticated user found")
}
