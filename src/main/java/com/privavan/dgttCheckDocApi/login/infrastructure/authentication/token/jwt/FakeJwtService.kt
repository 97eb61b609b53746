/*
 * In-memory token generator for tests that hands out one preset token string and remembers which
 * username it was last issued to.
 */
package com.privavan.dgttCheckDocApi.login.infrastructure.authentication.token.jwt

import com.privavan.dgttCheckDocApi.login.application.query.LoginRequest
import com.privavan.dgttCheckDocApi.login.infrastructure.authentication.token.TokenGenerator
import org.springframework.security.core.userdetails.UserDetails

class FakeJwtService : TokenGenerator {
    private val tokens: MutableMap<String?, String?> = LinkedHashMap()
    private var token = ""

    /**
     * Must be called before generateToken so that logins receive the intended token value.
     */
    fun setupFakeToken(token: String) {
        this.token = token
    }

    override fun generateToken(loginRequest: LoginRequest): String {
        // Every login maps the same preset token, so a later login overwrites the username
        // recorded for it.
        tokens[token] = loginRequest.username
        return token
    }

    override fun extractUsername(token: String?): String? = tokens[token]

    override fun isTokenValid(token: String?, userDetails: UserDetails?): Boolean {
        val username = extractUsername(token)
        // A token is valid only when it was issued by generateToken and its recorded username
        // equals the user's username.
        return username != null && username == userDetails?.username && token != null
    }
}
