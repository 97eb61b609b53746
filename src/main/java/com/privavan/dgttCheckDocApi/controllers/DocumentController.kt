/*
 * Exposes document endpoints under /api/v1 and hands each one straight to DocumentService,
 * wrapping the result in an HTTP response. The routes cover fetching one document by
 * identification number, reading its verification status, creating one document from a multipart
 * form, creating many from a JSON array, updating, listing and deleting all. Only the status route
 * turns a null service result into 404; the others answer 200 with whatever the service returns.
 * The multipart route first parses its additionalInfo field from JSON text into a map.
 */
package com.privavan.dgttCheckDocApi.controllers

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.privavan.dgttCheckDocApi.models.Document
import com.privavan.dgttCheckDocApi.models.DocumentRequest
import com.privavan.dgttCheckDocApi.models.VerificationStatus
import com.privavan.dgttCheckDocApi.services.DocumentService
import org.springframework.http.MediaType
import org.springframework.http.ResponseEntity
import org.springframework.web.bind.annotation.DeleteMapping
import org.springframework.web.bind.annotation.GetMapping
import org.springframework.web.bind.annotation.PathVariable
import org.springframework.web.bind.annotation.PostMapping
import org.springframework.web.bind.annotation.PutMapping
import org.springframework.web.bind.annotation.RequestBody
import org.springframework.web.bind.annotation.RequestMapping
import org.springframework.web.bind.annotation.RequestParam
import org.springframework.web.bind.annotation.RestController
import org.springframework.web.multipart.MultipartFile

@RestController
@RequestMapping(value = ["/api/v1"])
class DocumentController(private val documentService: DocumentService){

    /**
     * GET /api/v1/ returns a fixed welcome text that can be used to check the API responds.
     */
    @GetMapping("/")
    fun index(): String {
        return "Bienvenue sur notre API de vérification des documents"
    }

    @GetMapping("/document/{identificationNumber}")
    fun getDocument(@PathVariable identificationNumber:  String): ResponseEntity<Document> {
        // The service result is sent with status 200 as is; this route has no not-found branch of
        // its own.
        return ResponseEntity.ok(documentService.getDocument(identificationNumber))
    }

    @GetMapping("/verify/document/{identificationNumber}/status")
    fun getStatus(@PathVariable identificationNumber: String): ResponseEntity<VerificationStatus> {
        val status = documentService.getStatus(identificationNumber)
        // A null status from the service gives an empty 404; any other value is returned with 200.
        return if (status != null) ResponseEntity.ok(status)  else ResponseEntity.notFound().build<VerificationStatus>()
    }

    /**
     * additionalInfo must be JSON object text, for example {"color":"red"}, which becomes a map
     * with one entry; malformed JSON makes Jackson throw before the service runs. The service
     * receives status before type, the reverse of the form field order.
     */
    @PostMapping("/document", consumes = [MediaType.MULTIPART_FORM_DATA_VALUE])
    fun saveDocument(
        @RequestParam("identificationNumber") identificationNumber: String,
        @RequestParam("type") type: String,
        @RequestParam("status") status: String,
        @RequestParam("additionalInfo") additionalInfoJson: String, // Map en JSON
        @RequestParam("image") image: MultipartFile? // Fichier image
    ): ResponseEntity<Document> {
        // Convertir le JSON de additionalInfo en Map
        val additionalInfo = ObjectMapper().readValue(additionalInfoJson, object : TypeReference<Map<String, Any>>() {})

        // Sauvegarder le document via le service
        val savedDocument = documentService.saveDocument(identificationNumber, status, type, additionalInfo, image)
        return ResponseEntity.ok(savedDocument)
    }

    /**
     * Takes a JSON array of DocumentRequest objects and passes the whole list to the service in a
     * single call.
     */
    @PostMapping("/documents") // Endpoint pour sauvegarder plusieurs documents
    fun saveDocuments(
        @RequestBody documents: List<DocumentRequest>
    ): ResponseEntity<List<Document>> {
        val savedDocuments = documentService.saveDocuments(documents)
        return ResponseEntity.ok(savedDocuments)
    }

    @PutMapping("/document/{identificationNumber}")
    fun updateDocument(
        @PathVariable identificationNumber: String,
        @RequestBody updatedDocument: Document
    ): ResponseEntity<Document> {
        // This local value shadows the body parameter of the same name, so from here
        // updatedDocument means the service's result rather than the request body.
        val updatedDocument = documentService.updateDocument(identificationNumber, updatedDocument)
        return ResponseEntity.ok(updatedDocument)
    }

    @GetMapping("/documents")
    fun getAllDocuments(): ResponseEntity<List<Document>> {
        val documents = documentService.getAllDocuments()
        return ResponseEntity.ok(documents)
    }

    @DeleteMapping("/documents")
    fun deleteAllDocuments(): ResponseEntity<String> {
        // Removes every stored document through the service, then answers with a fixed
        // confirmation text.
        documentService.deleteAllDocuments()
        return ResponseEntity.ok("All documents deleted")
    }
}
