package com.privavan.dgttCheckDocApi.login.infrastructure.authentication

import com.privavan.dgttCheckDocApi.login.infrastructure.authentication.token.TokenGenerator
import jakarta.servlet.FilterChain
import jakarta.servlet.http.HttpServletRequest
import jakarta.servlet.http.HttpServletResponse
import org.springframework.http.HttpHeaders
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken
import org.springframework.security.core.context.SecurityContextHolder
import org.springframework.security.core.userdetails.UserDetailsService
import org.springframework.web.filter.OncePerRequestFilter

/**
 * Signs the request in as the token's user when "Authorization: Bearer <token>" holds a valid
 * token, so that getAuthenticatedUser finds that user.
 */
class BearerTokenFilter(
    private val tokenGenerator: TokenGenerator,
    private val userDetailsService: UserDetailsService
) : OncePerRequestFilter() {

    override fun doFilterInternal(request: HttpServletRequest, response: HttpServletResponse, filterChain: FilterChain) {
        val header = request.getHeader(HttpHeaders.AUTHORIZATION)
        if (header != null && header.startsWith("Bearer ")) {
            val token = header.removePrefix("Bearer ")
            try {
                val username = tokenGenerator.extractUsername(token)
                if (username != null) {
                    val userDetails = userDetailsService.loadUserByUsername(username)
                    if (tokenGenerator.isTokenValid(token, userDetails)) {
                        SecurityContextHolder.getContext().authentication =
                            UsernamePasswordAuthenticationToken(userDetails, null, userDetails.authorities)
                    }
                }
            } catch (e: RuntimeException) {
                // A malformed, expired or wrongly signed token, or one whose user is gone, leaves
                // the request unauthenticated.
            }
        }
        filterChain.doFilter(request, response)
    }
}
