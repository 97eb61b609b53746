/*
 * Signals failed authentication; Spring answers HTTP 401 when it escapes a request handler.
 */
package com.privavan.dgttCheckDocApi.exceptions

import org.springframework.http.HttpStatus
import org.springframework.web.bind.annotation.ResponseStatus

@ResponseStatus(HttpStatus.UNAUTHORIZED)
class AuthenticationException(message: String) : RuntimeException(message)
