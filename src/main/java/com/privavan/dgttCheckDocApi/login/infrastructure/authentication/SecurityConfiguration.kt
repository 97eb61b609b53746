/*
 * Configures stateless token security: a login route open to all, and every other route behind a
 * bearer token. Stored users are loaded by username both for the login check and for
 * BearerTokenFilter, and passwords are compared as BCrypt hashes. The chain puts BearerTokenFilter
 * ahead of Spring's form-login filter, so the token's user is in the security context before
 * authorization runs.
 */
package com.privavan.dgttCheckDocApi.login.infrastructure.authentication

import com.privavan.dgttCheckDocApi.login.infrastructure.authentication.token.TokenGenerator
import com.privavan.dgttCheckDocApi.login.infrastructure.persistence.UserRepository
import org.springframework.context.annotation.Bean
import org.springframework.context.annotation.Configuration
import org.springframework.http.HttpMethod
import org.springframework.http.HttpStatus
import org.springframework.security.authentication.AuthenticationManager
import org.springframework.security.config.annotation.authentication.configuration.AuthenticationConfiguration
import org.springframework.security.config.annotation.web.builders.HttpSecurity
import org.springframework.security.config.http.SessionCreationPolicy
import org.springframework.security.core.userdetails.User
import org.springframework.security.core.userdetails.UserDetailsService
import org.springframework.security.core.userdetails.UsernameNotFoundException
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder
import org.springframework.security.crypto.password.PasswordEncoder
import org.springframework.security.web.SecurityFilterChain
import org.springframework.security.web.authentication.HttpStatusEntryPoint
import org.springframework.security.web.authentication.UsernamePasswordAuthenticationFilter

/**
 * Agents log in with the passwords stored as BCrypt hashes in users, and every other route takes
 * the token that login returns as "Authorization: Bearer <token>".
 */
@Configuration
class SecurityConfiguration(
    private val userRepository: UserRepository,
    private val tokenGenerator: TokenGenerator
) {
    /**
     * Unknown usernames throw UsernameNotFoundException. BearerTokenFilter catches it as a
     * RuntimeException, and at login it ends in a 401. Users get no authorities, so a route can
     * only require being authenticated.
     */
    @Bean
    fun userDetailsService() = UserDetailsService { username ->
        userRepository.findByUsername(username)
            .map { User.withUsername(it.username).password(it.password).build() }
            .orElseThrow { UsernameNotFoundException("User $username not found") }
    }

    /**
     * This must match the encoder that wrote the stored hashes; the tests insert users hashed with
     * BCryptPasswordEncoder.
     */
    @Bean
    fun passwordEncoder(): PasswordEncoder = BCryptPasswordEncoder()

    @Bean
    fun authenticationManager(configuration: AuthenticationConfiguration): AuthenticationManager =
        configuration.authenticationManager

    /**
     * /error stays open so that a failing request keeps its own status.
     */
    @Bean
    fun securityFilterChain(http: HttpSecurity): SecurityFilterChain {
        // CSRF protection is off and no session is kept, so no cookie carries the login and each
        // request stands or falls by its own Authorization header.
        http.csrf { it.disable() }
            .sessionManagement { it.sessionCreationPolicy(SessionCreationPolicy.STATELESS) }
            .authorizeHttpRequests {
                // Only POST is open on the login path; any other method there needs a token like
                // every other route.
                it.requestMatchers(HttpMethod.POST, "/api/v1/auth/login").permitAll()
                    .requestMatchers("/error").permitAll()
                    .anyRequest().authenticated()
            }
            .exceptionHandling { it.authenticationEntryPoint(HttpStatusEntryPoint(HttpStatus.UNAUTHORIZED)) }
            .addFilterBefore(BearerTokenFilter(tokenGenerator, userDetailsService()), UsernamePasswordAuthenticationFilter::class.java)
        return http.build()
    }
}
