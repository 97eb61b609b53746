/*
 * Issues and checks HS256-signed JWTs. The subject holds the username, the expiry is taken from
 * configuration, and the key is derived from a Base64 secret. Generation goes generateToken →
 * generate → buildToken. Every read goes through extractClaim, which parses and verifies the whole
 * token before a resolver picks out one claim. isTokenValid combines a subject match with an
 * expiry check.
 */
package com.privavan.dgttCheckDocApi.login.infrastructure.authentication.token.jwt

import com.privavan.dgttCheckDocApi.login.application.query.LoginRequest
import com.privavan.dgttCheckDocApi.login.infrastructure.authentication.token.TokenGenerator
import io.jsonwebtoken.Claims
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm
import io.jsonwebtoken.io.Decoders
import io.jsonwebtoken.security.Keys
import org.springframework.beans.factory.annotation.Value
import org.springframework.security.core.userdetails.UserDetails
import org.springframework.stereotype.Service
import java.security.Key
import java.util.Date
import java.util.function.Function

@Service
class JwtService(
    @Value("\${jwt.secret}") private val secretKey: String? = null,
    @Value("\${jwt.expiration}") private val jwtExpirationTime: Long = 0
) : TokenGenerator {

    override fun generateToken(loginRequest: LoginRequest): String {
        // No extra claims are added, so the token carries only the subject, the issue time and the
        // expiration.
        return generate(HashMap(), loginRequest)
    }

    private fun generate(extraClaims: Map<String, Any>, loginRequest: LoginRequest): String {
        return buildToken(extraClaims, loginRequest, jwtExpirationTime)
    }

    private fun buildToken(
        extraClaims: Map<String, Any>,
        loginRequest: LoginRequest,
        expirationTime: Long
    ): String {
        // setClaims replaces the claim map, so it has to come before setSubject or the subject
        // would be lost. The expiry is now plus expirationTime in milliseconds, so 3600000 means
        // one hour later.
        return Jwts.builder()
            .setClaims(extraClaims)
            .setSubject(loginRequest.username)
            .setIssuedAt(Date(System.currentTimeMillis()))
            .setExpiration(Date(System.currentTimeMillis() + expirationTime))
            .signWith(getSignInKey(), SignatureAlgorithm.HS256)
            .compact()
    }

    override fun extractUsername(token: String?): String? {
        return extractClaim(token) { obj: Claims? -> obj?.subject }
    }

    override fun isTokenValid(token: String?, userDetails: UserDetails?): Boolean {
        val username = extractUsername(token)
        // Kotlin's nullable equals returns false when the username is null and the user is
        // present, and the comparison is case-sensitive.
        return username.equals(userDetails?.username, ignoreCase = false) && !isTokenExpired(token)
    }

    fun <T> extractClaim(token: String?, claimsResolver: Function<Claims?, T>): T? {
        // Parsing throws for a token that is malformed, wrongly signed or already expired, so
        // callers get an exception instead of a false or null result.
        val claims = extractAllClaims(token)
        return claimsResolver.apply(claims)
    }

    private fun isTokenExpired(token: String?): Boolean {
        // The result is true once the exp time lies before the current instant.
        return extractExpiration(token)!!.before(Date())
    }

    private fun extractExpiration(token: String?): Date? {
        return extractClaim(token) { obj: Claims? -> obj?.expiration }
    }

    private fun extractAllClaims(token: String?): Claims {
        return Jwts.parserBuilder()
            .setSigningKey(getSignInKey())
            .build()
            .parseClaimsJws(token)
            .body
    }

    private fun getSignInKey(): Key {
        // The secret is Base64 text, and hmacShaKeyFor rejects keys shorter than 256 bits for
        // HS256.
        val keyBytes = Decoders.BASE64.decode(secretKey)
        return Keys.hmacShaKeyFor(keyBytes)
    }
}
