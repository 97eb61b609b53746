package com.privavan.dgttCheckDocApi.controllers

import com.privavan.dgttCheckDocApi.models.VerificationStatus
import com.privavan.dgttCheckDocApi.reportEvents.retrieveAllReportEvents.application.query.RetrieveAllReportsEventHandler
import com.privavan.dgttCheckDocApi.reportEvents.shared.domain.ReportEvent
import org.springframework.web.bind.annotation.GetMapping
import org.springframework.web.bind.annotation.RequestMapping
import org.springframework.web.bind.annotation.RequestParam
import org.springframework.web.bind.annotation.RestController

@RestController
@RequestMapping(value = ["/api/v1"])
class RetrieveAllReportsEventController(private val retrieveAllReportsEventHandler: RetrieveAllReportsEventHandler) {

    /**
     * Récupère tous les événements de signalement avec des filtres optionnels.
     * @param type Type du document (optionnel).
     * @param status Statut du document (optionnel).
     * @return Une liste d'objets ReportEvent correspondant aux critères.
     */
    @GetMapping("/report-events")
    fun retrieveAll(
        @RequestParam(required = false) type: String?,
        @RequestParam(required = false) status: VerificationStatus?
    ): List<ReportEvent> {
        // Both filters are optional and reach the handler as null when absent. A status value that
        // does not convert to VerificationStatus fails binding before handle is called.
        return retrieveAllReportsEventHandler.handle(type, status)
    }
}
