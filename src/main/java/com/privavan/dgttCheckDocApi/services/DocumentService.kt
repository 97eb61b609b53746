/*
 * Manages Document records keyed by identification number, using DocumentRepository for
 * persistence, FileStorageService for attached images and the report event store for the full
 * wipe. Creation paths persist every new document as PENDING, one save call per document. Update,
 * delete and single fetch look the document up first and throw EntityNotFoundException when it is
 * absent. Deleting one document also removes its stored image file.
 */
package com.privavan.dgttCheckDocApi.services

import com.privavan.dgttCheckDocApi.deleteDocument.infrastructure.FileStorageService
import com.privavan.dgttCheckDocApi.models.Document
import com.privavan.dgttCheckDocApi.models.DocumentRequest
import com.privavan.dgttCheckDocApi.models.VerificationStatus
import com.privavan.dgttCheckDocApi.reportEvents.shared.infrastructure.ReportEventRepository
import com.privavan.dgttCheckDocApi.shared.infrastructure.persistence.DocumentRepository
import jakarta.persistence.EntityNotFoundException
import org.springframework.stereotype.Service
import org.springframework.web.multipart.MultipartFile

@Service
class DocumentService(
    private val documentRepository: DocumentRepository,
    private val fileStorageService: FileStorageService,
    private val reportEventRepository: ReportEventRepository
) {

    /**
     * Returns null when no document has this identification number.
     */
    fun getStatus(identificationNumber: String): VerificationStatus? {
        val document = documentRepository.findByIdentificationNumber(identificationNumber)
        return document?.status
    }

    fun saveDocument(
        identificationNumber: String,
        status: String,
        type: String,
        additionalInfo: Map<String, Any>,
        image: MultipartFile?
    ): Document {
        // The image, when present, is written first and only the stored file name it returns
        // becomes imagePath; with no image the path stays null.
        val imagePath = image?.let { fileStorageService.storeFile(it) }
        // A newly saved document always starts as PENDING.
        val document = Document(
            identificationNumber = identificationNumber,
            type = type,
            status = VerificationStatus.PENDING,
            additionalInfo = additionalInfo,
            imagePath = imagePath
        )
        return documentRepository.save(document)
    }

    /**
     * Each request becomes a new PENDING document saved by its own repository call, and results
     * keep the input order.
     */
    fun saveDocuments(documents: List<DocumentRequest>) =
        documents.map {
            val document = Document(
                identificationNumber = it.identificationNumber,
                type = it.type,
                status = VerificationStatus.PENDING,
                additionalInfo = it.additionalInfo,
                imagePath = it.image
            )

            documentRepository.save(document)
        }


    /**
     * Copies the content fields of each given Document into a fresh PENDING instance, so a status
     * already set on an input is not kept.
     */
    fun saveAll(documents: List<Document>): List<Document> =
        documents.map {
            val document = Document(
                identificationNumber = it.identificationNumber,
                type = it.type,
                status = VerificationStatus.PENDING,
                additionalInfo = it.additionalInfo,
                imagePath = it.imagePath
            )

            documentRepository.save(document)
        }

    /**
     * Only type, status, imagePath and additionalInfo are replaced; identificationNumber and any
     * other field of the stored entity are left as loaded.
     */
    fun updateDocument(identificationNumber: String, updatedDocument: Document): Document {
        // Rechercher l'Document existant
        val existingDocument = documentRepository.findByIdentificationNumber(identificationNumber)
            ?: throw EntityNotFoundException("Document with identificationNumber $identificationNumber not found")

        // Mettre à jour les champs nécessaires (bien éviter de changer identificationNumber ici)
        existingDocument.apply {
            type = updatedDocument.type
            status = updatedDocument.status
            imagePath = updatedDocument.imagePath
            additionalInfo = updatedDocument.additionalInfo
        }

        // Sauvegarder l'Document mis à jour
        return documentRepository.save(existingDocument)
    }

    /**
     * The image file is deleted before the row, so if file deletion throws, the document stays in
     * the database.
     */
    fun deleteDocument(identificationNumber: String) {
        // Rechercher l'Document existant
        val existingDocument = documentRepository.findByIdentificationNumber(identificationNumber) ?: throw EntityNotFoundException("Document with identificationNumber $identificationNumber not found")

        // Supprimer le fichier image associé si présent
        existingDocument.imagePath?.let {
            fileStorageService.deleteFile(it)
        }

        // Supprimer l'Document
        documentRepository.delete(existingDocument)
    }

    fun getAllDocuments(): List<Document> = documentRepository.findAll()

    /**
     * Unlike getStatus, a missing number throws EntityNotFoundException instead of giving null.
     */
    fun getDocument(identificationNumber: String) =
        documentRepository.findByIdentificationNumber(identificationNumber) ?: throw EntityNotFoundException("Document with identificationNumber $identificationNumber not found")

    /**
     * Clears stored files, then report events, then documents; an exception in an earlier step
     * stops the later ones.
     */
    fun deleteAllDocuments() {
        fileStorageService.deleteAllFiles()
        reportEventRepository.deleteAll()
        documentRepository.deleteAll()
    }
}
