/*
 * Handles POST /api/v1/verify/document by reading a document code and coordinates from the JSON
 * body. It passes them to ScanDocumentHandler and returns the handler's VerificationResult with
 * status 200.
 */
package com.privavan.dgttCheckDocApi.controllers

import com.privavan.dgttCheckDocApi.ScanDocument.application.ScanDocumentHandler
import com.privavan.dgttCheckDocApi.models.Document
import com.privavan.dgttCheckDocApi.models.VerificationResult
import org.springframework.http.ResponseEntity
import org.springframework.web.bind.annotation.PostMapping
import org.springframework.web.bind.annotation.RequestBody
import org.springframework.web.bind.annotation.RequestMapping
import org.springframework.web.bind.annotation.RestController

@RestController
@RequestMapping("/api/v1")
class ScanDocumentController(private val scanDocumentHandler: ScanDocumentHandler) {

    @PostMapping("/verify/document")
    fun scanDocument(@RequestBody request: VerifyDocumentRequest): ResponseEntity<VerificationResult<Document>> {
        // The handler takes latitude before longitude, the reverse of the field order in the
        // request class.
        val result = scanDocumentHandler.handle(request.documentCode, request.latitude, request.longitude)

        return ResponseEntity.ok(result)
    }
}
