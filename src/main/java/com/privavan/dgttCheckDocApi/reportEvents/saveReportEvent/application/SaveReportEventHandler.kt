/*
 * Spring service that stores a report event by handing it to the repository's save method; it
 * returns nothing, so callers never see the stored result.
 */
package com.privavan.dgttCheckDocApi.reportEvents.saveReportEvent.application

import com.privavan.dgttCheckDocApi.reportEvents.shared.domain.ReportEvent
import com.privavan.dgttCheckDocApi.reportEvents.shared.infrastructure.ReportEventRepository
import org.springframework.stereotype.Service

@Service
class SaveReportEventHandler(
    private val reportEventRepository: ReportEventRepository
) {
    fun handle(reportEvent: ReportEvent) {
        reportEventRepository.save(reportEvent)
    }
}
