/*
 * Spring service for the combined filter: it passes both the type and the status to the
 * repository's joint query, so only events that match both values come back.
 */
package com.privavan.dgttCheckDocApi.reportEvents.filterScanDocumentsByTypeAndStatus.application.query

import com.privavan.dgttCheckDocApi.models.VerificationStatus
import com.privavan.dgttCheckDocApi.reportEvents.shared.domain.ReportEvent
import com.privavan.dgttCheckDocApi.reportEvents.shared.infrastructure.ReportEventRepository
import org.springframework.stereotype.Service

@Service
class FilterScanDocumentsByTypeAndStatusHandler(private val reportEventRepository: ReportEventRepository) {
    fun handle(type: String, status: VerificationStatus): List<ReportEvent> {
        return reportEventRepository.findReportEventsByTypeAndStatus(type, status)
    }
}
