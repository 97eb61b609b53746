/*
 * Spring Data JPA access to Document entities by Long id, plus lookup by identification number.
 */
package com.privavan.dgttCheckDocApi.repositories

import com.privavan.dgttCheckDocApi.models.Document
import org.springframework.data.jpa.repository.JpaRepository

interface JpaDocumentRepository : JpaRepository<Document, Long> {
    fun findByIdentificationNumber(identificationNumber: String): Document?
}
