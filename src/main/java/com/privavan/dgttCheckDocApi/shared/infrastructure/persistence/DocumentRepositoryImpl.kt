/*
 * Spring repository bean that adapts the JPA repository to the DocumentRepository contract,
 * passing each call straight through.
 */
package com.privavan.dgttCheckDocApi.shared.infrastructure.persistence

import com.privavan.dgttCheckDocApi.models.Document
import com.privavan.dgttCheckDocApi.repositories.JpaDocumentRepository
import org.springframework.stereotype.Repository

@Repository
class DocumentRepositoryImpl(
    private val jpaDocumentRepository: JpaDocumentRepository
): DocumentRepository {

    override fun findById(id: Long): Document? {
        // Unwraps the Optional returned by JPA, so a missing id yields null instead of an empty
        // Optional.
        return jpaDocumentRepository.findById(id).orElse(null)
    }

    override fun findByIdentificationNumber(identifier: String): Document? {
        return jpaDocumentRepository.findByIdentificationNumber(identifier)
    }

    override fun save(document: Document): Document {
        // Returns the instance that JPA hands back, which may be a different object from the
        // argument, so callers should keep using the result.
        return jpaDocumentRepository.save(document)
    }

    override fun findAll(): List<Document> {
        return jpaDocumentRepository.findAll()
    }

    override fun delete(document: Document) {
        jpaDocumentRepository.delete(document)
    }

    override fun deleteAll() {
        jpaDocumentRepository.deleteAll()
    }
}
