/*
 * Persistence contract that works only with domain ReportEvent objects, offering a save, a full
 * listing, filtered lookups and a bulk delete.
 */
package com.privavan.dgttCheckDocApi.reportEvents.shared.infrastructure

import com.privavan.dgttCheckDocApi.models.VerificationStatus
import com.privavan.dgttCheckDocApi.reportEvents.shared.domain.ReportEvent

interface ReportEventRepository {

    fun save(reportEvent: ReportEvent)

    fun findAll(): List<ReportEvent>

    fun findReportEventsByType(type: String): List<ReportEvent>

    fun findReportEventsByStatus(status: VerificationStatus): List<ReportEvent>

    fun findReportEventsByTypeAndStatus(type: String, status: VerificationStatus): List<ReportEvent>

    /**
     * Clears the whole store, not a filtered subset.
     */
    fun deleteAll()
}
