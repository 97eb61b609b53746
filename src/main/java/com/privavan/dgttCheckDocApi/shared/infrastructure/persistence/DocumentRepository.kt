/*
 * Persistence contract for Document entities. Lookups by numeric id or by identification number
 * return null when nothing matches.
 */
package com.privavan.dgttCheckDocApi.shared.infrastructure.persistence

import com.privavan.dgttCheckDocApi.models.Document

interface DocumentRepository {

    fun findById(id: Long): Document?
    fun findByIdentificationNumber(identifier: String): Document?
    fun save(document: Document): Document
    fun findAll(): List<Document>
    fun delete(document: Document)
    fun deleteAll()
}
