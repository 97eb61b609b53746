/*
 * Spring service that answers a status filter by passing the given VerificationStatus straight to
 * the repository and returning its matching report events unchanged, with no extra filtering or
 * sorting.
 */
package com.privavan.dgttCheckDocApi.reportEvents.filterScanDocumentsByStatus.application.query

import com.privavan.dgttCheckDocApi.models.VerificationStatus
import com.privavan.dgttCheckDocApi.reportEvents.shared.domain.ReportEvent
import com.privavan.dgttCheckDocApi.reportEvents.shared.infrastructure.ReportEventRepository
import org.springframework.stereotype.Service

@Service
class FilterScanDocumentsByStatusHandler(private val reportEventRepository: ReportEventRepository) {
    fun handle(status: VerificationStatus): List<ReportEvent> {
        return reportEventRepository.findReportEventsByStatus(status)
    }
}
