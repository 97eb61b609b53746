/*
 * Spring Data JPA repository for report event snapshots keyed by their Long id, with finder
 * queries derived from the method names.
 */
package com.privavan.dgttCheckDocApi.reportEvents.shared.infrastructure

import com.privavan.dgttCheckDocApi.models.VerificationStatus
import com.privavan.dgttCheckDocApi.reportEvents.shared.domain.ReportEventSnapshot
import org.springframework.data.jpa.repository.JpaRepository

interface JpaReportEventRepository : JpaRepository<ReportEventSnapshot, Long> {
    fun findReportEventByDocumentType(type: String): List<ReportEventSnapshot>
    fun findReportEventByDocumentStatus(status: VerificationStatus): List<ReportEventSnapshot>
    /**
     * Each of these finders matches documentType, documentStatus or both by equality, and returns
     * an empty list when no row matches.
     */
    fun findReportEventByDocumentTypeAndDocumentStatus(type: String, status: VerificationStatus): List<ReportEventSnapshot>
}
