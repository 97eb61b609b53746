/*
 * Deletes a stored document by its identification number: it looks the record up, removes any
 * attached image file through FileStorageService, then deletes the record.
 */
package com.privavan.dgttCheckDocApi.deleteDocument.application

import com.privavan.dgttCheckDocApi.deleteDocument.infrastructure.FileStorageService
import com.privavan.dgttCheckDocApi.shared.infrastructure.persistence.DocumentRepository
import jakarta.persistence.EntityNotFoundException
import org.springframework.stereotype.Service

@Service
class DeleteDocument(
    private val documentRepository: DocumentRepository,
    private val fileStorageService: FileStorageService
) {
    operator fun invoke(identificationNumber: String) {
        // An unknown number stops here with EntityNotFoundException, so neither the file nor the
        // record is touched.
        val existingDocument = documentRepository.findByIdentificationNumber(identificationNumber)
            ?: throw EntityNotFoundException("Document with identificationNumber $identificationNumber not found")

        // Eliminar imagen asociada si existe
        existingDocument.imagePath?.let { fileStorageService.deleteFile(it) }

        // Runs after the file removal, so if deleteFile throws, the record is kept.
        documentRepository.delete(existingDocument)

    }
}
