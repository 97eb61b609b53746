/*
 * JSON request body for document verification, holding the scanned code and the scan's
 * coordinates.
 */
package com.privavan.dgttCheckDocApi.controllers

import com.fasterxml.jackson.annotation.JsonProperty

data class VerifyDocumentRequest(
    @JsonProperty("documentCode") val documentCode: String,
    @JsonProperty("longitude") val longitude: Double,
    @JsonProperty("latitude") val latitude: Double,
)
