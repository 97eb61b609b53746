/*
 * Handles POST /api/v1/auth/login: the JSON body is read into a LoginRequest and passed to
 * LoginHandler, and the string it returns is sent back as the response body.
 */
package com.privavan.dgttCheckDocApi.login.api

import com.privavan.dgttCheckDocApi.login.application.query.LoginHandler
import com.privavan.dgttCheckDocApi.login.application.query.LoginRequest
import org.springframework.web.bind.annotation.PostMapping
import org.springframework.web.bind.annotation.RequestBody
import org.springframework.web.bind.annotation.RequestMapping
import org.springframework.web.bind.annotation.RestController

@RestController
@RequestMapping("/api/v1/auth")
class LoginController(
    private val loginHandler: LoginHandler
) {
    @PostMapping("/login")
    fun login(@RequestBody loginRequest: LoginRequest): String {
        return loginHandler.handle(loginRequest)
    }

}
