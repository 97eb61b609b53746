package com.privavan.dgttCheckDocApi.reportEvents.filterScanDocumentsByTypeAndStatus.api

import com.privavan.dgttCheckDocApi.reportEvents.filterScanDocumentsByType.application.query.FilterScanDocumentsByTypeHandler
import com.privavan.dgttCheckDocApi.reportEvents.shared.domain.ReportEvent
import org.springframework.web.bind.annotation.GetMapping
import org.springframework.web.bind.annotation.RequestMapping
import org.springframework.web.bind.annotation.RequestParam
import org.springframework.web.bind.annotation.RestController

@RestController
@RequestMapping("/api/v1")
class FilterScanDocumentsByTypeController(
    private val filterScanDocumentsByTypeHandler: FilterScanDocumentsByTypeHandler,
) {
    /**
     * params = ["type", "!status"] makes this mapping match only when a type parameter is present
     * without a status, so requests with both filters, or none, go to RetrieveAllReportsEventController.
     */
    @GetMapping("/report-events", params = ["type", "!status"])
    operator fun invoke(@RequestParam type: String): List<ReportEvent> {
        return filterScanDocumentsByTypeHandler.handle(type)
    }
}
