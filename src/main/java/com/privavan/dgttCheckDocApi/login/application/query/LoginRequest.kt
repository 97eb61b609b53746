/*
 * Login payload read from the JSON fields username and password.
 */
package com.privavan.dgttCheckDocApi.login.application.query

import com.fasterxml.jackson.annotation.JsonProperty

data class LoginRequest(
    @JsonProperty("username") val username: String,
    @JsonProperty("password") val password: String
)
