/*
 * Spring service that picks one of four repository queries depending on which optional filters are
 * given, so one handler serves both filtered and unfiltered listings.
 */
package com.privavan.dgttCheckDocApi.reportEvents.retrieveAllReportEvents.application.query

import com.privavan.dgttCheckDocApi.models.VerificationStatus
import com.privavan.dgttCheckDocApi.reportEvents.shared.domain.ReportEvent
import com.privavan.dgttCheckDocApi.reportEvents.shared.infrastructure.ReportEventRepository
import org.springframework.stereotype.Service

@Service
class RetrieveAllReportsEventHandler(private val reportEventRepository: ReportEventRepository) {
    fun handle(type: String? = null, status: VerificationStatus? = null): List<ReportEvent> {
        // Branch order matters: both filters are tested first, so type "X" with status RECOGNIZED
        // uses the joint query, and with neither filter set findAll returns every event.
        return when {
            status != null && type != null -> reportEventRepository.findReportEventsByTypeAndStatus(type, status)
            status != null -> reportEventRepository.findReportEventsByStatus(status)
            type != null -> reportEventRepository.findReportEventsByType(type)
            else -> reportEventRepository.findAll()
        }
    }
}
