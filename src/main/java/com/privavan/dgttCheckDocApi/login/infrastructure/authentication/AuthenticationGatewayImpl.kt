/*
 * Spring-backed login gateway. authenticate checks the credentials with the AuthenticationManager,
 * stores the result in the thread's SecurityContext and only then issues a token.
 * getAuthenticatedUser later reads that same context and loads the matching User through
 * UserRepository, so it depends on an earlier successful authentication in the current security
 * context.
 */
package com.privavan.dgttCheckDocApi.login.infrastructure.authentication

import com.privavan.dgttCheckDocApi.login.application.query.LoginRequest
import com.privavan.dgttCheckDocApi.login.domain.User
import com.privavan.dgttCheckDocApi.login.infrastructure.authentication.token.TokenGenerator
import com.privavan.dgttCheckDocApi.login.infrastructure.persistence.UserRepository
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.security.authentication.AuthenticationCredentialsNotFoundException
import org.springframework.security.authentication.AuthenticationManager
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken
import org.springframework.security.core.Authentication
import org.springframework.security.core.context.SecurityContextHolder
import org.springframework.stereotype.Service

@Service
class AuthenticationGatewayImpl @Autowired constructor(
    private val tokenGenerator: TokenGenerator,
    private val userRepository: UserRepository,
    private val authenticationManager: AuthenticationManager
) : AuthenticationGateway {

    override fun authenticate(loginRequest: LoginRequest): String {
        val authenticationRequest: Authentication = UsernamePasswordAuthenticationToken(
            loginRequest.username,
            loginRequest.password
        )
        // AuthenticationManager throws an AuthenticationException when the credentials are
        // rejected, so no token is generated for a failed login.
        val authentication = authenticationManager.authenticate(authenticationRequest)
        // Publishing the result here is what lets getAuthenticatedUser find the principal later in
        // the same security context.
        SecurityContextHolder.getContext().authentication = authentication

        // The token is built from the request's username, not from the authenticated principal.
        return tokenGenerator.generateToken(loginRequest)
    }

    override fun getAuthenticatedUser(): User {
        val authentication = SecurityContextHolder.getContext().authentication
            ?: throw AuthenticationCredentialsNotFoundException("No authentication found")

        val username = authentication.name
        // Optional.get throws NoSuchElementException when no stored user has the authenticated
        // name.
        return userRepository.findByUsername(username).get()
    }
}
