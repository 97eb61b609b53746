/*
 * Verification states whose French string is their JSON form in both directions.
 */
package com.privavan.dgttCheckDocApi.models

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class VerificationStatus(@get:JsonValue val status: String) {
  PENDING("En attente"),
  RECOGNIZED("Document reconnu"),
  NOT_RECOGNIZED("Document non reconnu");

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): VerificationStatus {
      // The match is exact, so "En attente" gives PENDING, but "PENDING" throws
      // IllegalArgumentException.
      return entries.firstOrNull { it.status == value } ?: throw IllegalArgumentException("Unknown value: $value")
    }
  }
}
