/*
 * Implements the domain repository by delegating to the Spring Data JPA repository and converting
 * objects at the boundary. Domain events become snapshots through toSnapshot before they are
 * written. Every snapshot that is loaded is turned back into a domain event through
 * ReportEvent.takeFromSnapshot, so callers never handle entities directly.
 */
package com.privavan.dgttCheckDocApi.reportEvents.shared.infrastructure

import com.privavan.dgttCheckDocApi.models.VerificationStatus
import com.privavan.dgttCheckDocApi.reportEvents.shared.domain.ReportEvent
import org.springframework.stereotype.Repository

@Repository
class ReportEventRepositoryImpl(private val jpaReportEventRepository: JpaReportEventRepository) :
    ReportEventRepository {
    /**
     * The entity that JPA returns, including its generated id, is discarded, so the caller does
     * not learn the new id.
     */
    override fun save(reportEvent: ReportEvent) {
        jpaReportEventRepository.save(reportEvent.toSnapshot())
    }

    override fun findAll(): List<ReportEvent> =
        jpaReportEventRepository.findAll().map(ReportEvent::takeFromSnapshot)

    override fun findReportEventsByType(type: String): List<ReportEvent> =
        jpaReportEventRepository.findReportEventByDocumentType(type).map(ReportEvent::takeFromSnapshot)

    override fun findReportEventsByStatus(status: VerificationStatus): List<ReportEvent> =
        jpaReportEventRepository.findReportEventByDocumentStatus(status).map(ReportEvent::takeFromSnapshot)

    /**
     * Both filters must match, so a known type with no events in that status yields an empty list.
     */
    override fun findReportEventsByTypeAndStatus(type: String, status: VerificationStatus): List<ReportEvent> =
        jpaReportEventRepository.findReportEventByDocumentTypeAndDocumentStatus(type, status).map(ReportEvent::takeFromSnapshot)

    /**
     * Removes every row in report_events through the JpaRepository deleteAll method.
     */
    override fun deleteAll() = jpaReportEventRepository.deleteAll()


}
