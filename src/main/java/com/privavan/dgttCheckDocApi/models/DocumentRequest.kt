/*
 * JSON request body for a document, with the status as raw text and an optional image string; the
 * @JsonCreator constructor binds each named key.
 */
package com.privavan.dgttCheckDocApi.models

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class DocumentRequest @JsonCreator constructor(
  @JsonProperty("identificationNumber") val identificationNumber: String,
  @JsonProperty("additionalInfo") val additionalInfo: Map<String, Any>,
  @JsonProperty("type") val type: String,
  @JsonProperty("status") val status: String,
  @JsonProperty("image") val image: String?
)
