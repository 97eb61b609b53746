/*
 * Generic JSON response wrapper that defaults to a failed "not found" result with no data or
 * errors until found() is called.
 */
package com.privavan.dgttCheckDocApi.models

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class VerificationResult<T> @JsonCreator constructor(
  @JsonProperty(value = "success", required = true)
  var success: Boolean = false,

  @JsonProperty(value = "message", required = true)
  var message: String = VerificationMessage.DOCUMENT_NOT_FOUND.label,

  @JsonProperty("data")
  val data: T? = null,

  @JsonProperty(value = "errors", defaultValue = "[]")
  val errors: List<String> = emptyList()
) {

  /**
   * Changes only success and message in place; data and errors keep their constructed values.
   */
  fun found() {
    this.success = true
    this.message = VerificationMessage.DOCUMENT_FOUND.label
  }
}
