/*
 * Turns a scanned document code into a verification result and records the scan. The event takes
 * the signed-in user and the scan position. A document found by its identification number is
 * marked recognized and saved, and the event then copies that document's type. Only after that is
 * the event saved and published.
 */
package com.privavan.dgttCheckDocApi.ScanDocument.application

import com.privavan.dgttCheckDocApi.login.infrastructure.authentication.AuthenticationGateway
import com.privavan.dgttCheckDocApi.models.Document
import com.privavan.dgttCheckDocApi.models.VerificationResult
import com.privavan.dgttCheckDocApi.reportEvents.saveReportEvent.application.SaveReportEventHandler
import com.privavan.dgttCheckDocApi.reportEvents.shared.domain.ReportEvent
import com.privavan.dgttCheckDocApi.shared.infrastructure.fcm.FcmService
import com.privavan.dgttCheckDocApi.shared.infrastructure.persistence.DocumentRepository
import org.springframework.stereotype.Service

@Service
class ScanDocumentHandler(
    private val documentRepository: DocumentRepository,
    private val authenticationGateway: AuthenticationGateway,
    private val saveReportEventHandler: SaveReportEventHandler,
    private val fcmService: FcmService
) {
    /**
     * Every scan is recorded as a report event by the signed-in agent and published, whether the
     * document is known or not.
     */
    fun handle(documentCode: String, latitude: Double, longitude: Double): VerificationResult<Document> {
        val reportEvent = ReportEvent(
            scannedBy = authenticationGateway.getAuthenticatedUser().username,
            documentIdentifier = documentCode,
            latitude = latitude,
            longitude = longitude
        )

        val document = documentRepository.findByIdentificationNumber(documentCode)
        // A scan is recognized only when a stored document has exactly this identification number.
        val result = if (document != null) {
            document.recognize()
            documentRepository.save(document)
            reportEvent.recognized()
            reportEvent.updateType(document.type)
            // found() turns the result into a success; the scan test reads back its message and
            // the document as data.
            VerificationResult(data = document).apply { found() }
        } else {
            // Unknown code: the empty result reaches the client with success false and null data.
            // The event keeps its defaults, which read back as an unrecognized status and type.
            VerificationResult()
        }

        // Saving and publishing come after the branch, so an event for a found document already
        // holds its recognized status and type.
        saveReportEventHandler.handle(reportEvent)
        fcmService.publish(reportEvent)
        return result
    }
}
