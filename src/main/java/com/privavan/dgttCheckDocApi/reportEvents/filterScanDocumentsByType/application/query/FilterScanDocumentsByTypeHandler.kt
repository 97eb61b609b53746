/*
 * Spring service that returns the report events whose type matches the given string, leaving the
 * whole lookup to the repository's type query.
 */
package com.privavan.dgttCheckDocApi.reportEvents.filterScanDocumentsByType.application.query

import com.privavan.dgttCheckDocApi.reportEvents.shared.domain.ReportEvent
import com.privavan.dgttCheckDocApi.reportEvents.shared.infrastructure.ReportEventRepository
import org.springframework.stereotype.Service

@Service
class FilterScanDocumentsByTypeHandler(private val reportEventRepository: ReportEventRepository) {
    fun handle(type: String): List<ReportEvent> {
        return reportEventRepository.findReportEventsByType(type)
    }
}
