/*
 * Test double that records each published event as a string map in memory and prints it, without
 * sending anything over the network.
 */
package com.privavan.dgttCheckDocApi.shared.infrastructure.fcm.fake

import com.privavan.dgttCheckDocApi.reportEvents.shared.domain.ReportEvent
import com.privavan.dgttCheckDocApi.shared.infrastructure.fcm.FcmService

class FakeFcmService : FcmService {

    /**
     * Entries stay in publish order and are never cleared by this class, so tests can read back
     * everything sent so far.
     */
    val publishedEvents: MutableList<Map<String, String>> = mutableListOf()

    override fun publish(reportEvent: ReportEvent) {
        // Only five keys are recorded.
        val message = mapOf(
            "scannedBy" to reportEvent.scannedBy,
            "documentIdentifier" to reportEvent.documentIdentifier,
            "documentStatus" to reportEvent.documentStatus.toString(),
            "scannedAt" to reportEvent.scannedAt,
            "isApproved" to reportEvent.isApproved.toString()
        )

        publishedEvents.add(message)
        println("FAKE: Message simulé envoyé : $message")
    }
}
