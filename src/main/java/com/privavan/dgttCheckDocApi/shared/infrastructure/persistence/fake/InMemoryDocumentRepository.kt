/*
 * Keeps documents in a plain list for tests, keyed in practice by identification number. Saving
 * replaces any entry with the same number, and deleting removes by that number.
 */
package com.privavan.dgttCheckDocApi.shared.infrastructure.persistence.fake

import com.privavan.dgttCheckDocApi.models.Document
import com.privavan.dgttCheckDocApi.shared.infrastructure.persistence.DocumentRepository

class InMemoryDocumentRepository : DocumentRepository {

    val documents = mutableListOf<Document>()

    override fun findById(id: Long): Document? {
        return documents.firstOrNull { it.id == id }
    }

    override fun findByIdentificationNumber(identifier: String): Document? {
        return documents.firstOrNull { it.identificationNumber == identifier }
    }

    override fun save(document: Document): Document {
        // Removing first keeps identification numbers unique. A replaced document moves to the end
        // of the list.
        documents.removeIf { it.identificationNumber == document.identificationNumber }
        documents.add(document)
        return document
    }

    override fun findAll(): List<Document> {
        // Returns a copy, so callers cannot change the stored list through it.
        return documents.toList()
    }

    override fun delete(document: Document) {
        documents.removeIf { it.identificationNumber == document.identificationNumber }
    }

    override fun deleteAll() {
        documents.clear()
    }
}
