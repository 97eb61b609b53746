/*
 * Handles DELETE on /api/v1/documents/{identificationNumber}: the path value goes to
 * DeleteDocument and, if that returns normally, the reply is 200 with a confirmation text.
 */
package com.privavan.dgttCheckDocApi.deleteDocument.api

import com.privavan.dgttCheckDocApi.deleteDocument.application.DeleteDocument
import org.springframework.http.ResponseEntity
import org.springframework.web.bind.annotation.DeleteMapping
import org.springframework.web.bind.annotation.PathVariable
import org.springframework.web.bind.annotation.RequestMapping
import org.springframework.web.bind.annotation.RestController

@RestController
@RequestMapping("/api/v1")
class DeleteDocumentController(private val deleteDocument: DeleteDocument) {

    @DeleteMapping("documents/{identificationNumber}")
    fun delete(@PathVariable identificationNumber: String): ResponseEntity<String> {
        // An exception thrown here, such as for an unknown number, skips the 200 reply below.
        deleteDocument.invoke(identificationNumber)
        return ResponseEntity.ok("Document: $identificationNumber deleted")
    }
}
