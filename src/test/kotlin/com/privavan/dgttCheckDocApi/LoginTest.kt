/*
 * Checks login and token handling. The agent's token names the agent, and bad credentials get an
 * empty 401. A protected route rejects a missing, malformed, wrongly signed or expired token but
 * accepts the agent's own.
 */
package com.privavan.dgttCheckDocApi

import com.privavan.dgttCheckDocApi.login.application.query.LoginRequest
import com.privavan.dgttCheckDocApi.login.infrastructure.authentication.token.TokenGenerator
import com.privavan.dgttCheckDocApi.login.infrastructure.authentication.token.jwt.JwtService
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.beans.factory.annotation.Value
import org.springframework.http.HttpHeaders
import org.springframework.test.web.servlet.get
import java.util.Base64

class LoginTest : ApiTest() {
    @Autowired
    lateinit var tokenGenerator: TokenGenerator

    @Value("\${jwt.secret}")
    lateinit var secret: String

    @Test
    fun `login gives a token for the agent and none for a wrong password or an unknown user`() {
        // The token decodes back to the username it was issued for.
        assertEquals("agent", tokenGenerator.extractUsername(token))
        // A bad password and an unknown user look the same to the client.
        login("agent", "wrong").andExpect { status { isUnauthorized() }; content { string("") } }
        login("nobody", "secret").andExpect { status { isUnauthorized() }; content { string("") } }
    }

    @Test
    fun `protected routes answer only a valid token`() {
        val agent = LoginRequest("agent", "secret")
        // This can be any 32-byte key other than the configured jwt.secret; its bytes do not
        // matter.
        val otherSecret = Base64.getEncoder().encodeToString(ByteArray(32) { 7 })
        fun documentsWith(bearer: String?) = mockMvc.get("/api/v1/documents") {
            bearer?.let { header(HttpHeaders.AUTHORIZATION, "Bearer $it") }
        }

        documentsWith(null).andExpect { status { isUnauthorized() } }
        documentsWith("not-a-token").andExpect { status { isUnauthorized() } }
        documentsWith(JwtService(otherSecret, 60_000).generateToken(agent)).andExpect { status { isUnauthorized() } }
        // Right key but a negative second argument; the test expects this token to be refused.
        documentsWith(JwtService(secret, -60_000).generateToken(agent)).andExpect { status { isUnauthorized() } }
        documentsWith(token).andExpect { status { isOk() } }
    }
}
