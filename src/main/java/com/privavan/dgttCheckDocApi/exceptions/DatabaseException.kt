/*
 * Signals a database failure; Spring answers HTTP 500 when it escapes a request handler.
 */
package com.privavan.dgttCheckDocApi.exceptions

import org.springframework.http.HttpStatus
import org.springframework.web.bind.annotation.ResponseStatus

@ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
class DatabaseException(message: String) : RuntimeException(message)
