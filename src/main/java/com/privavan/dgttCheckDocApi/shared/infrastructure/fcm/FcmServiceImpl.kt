/*
 * Sends each ReportEvent as one Firebase multicast data message to a fixed list of registration
 * tokens and reports the outcome on standard output rather than to the caller. publish builds the
 * payload from the event's fields, sends it once to every token, then checks the batch response
 * for per-token failures.
 */
package com.privavan.dgttCheckDocApi.shared.infrastructure.fcm

import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingException
import com.google.firebase.messaging.MulticastMessage
import com.privavan.dgttCheckDocApi.reportEvents.shared.domain.ReportEvent

class FcmServiceImpl : FcmService {
    /**
     * Every publish call addresses all of these tokens, because the whole list is added to each
     * message.
     */
    val registrationTokens: List<String> = listOf(
        "YOUR_FCM_REGISTRATION_TOKEN_1",
        "YOUR_FCM_REGISTRATION_TOKEN_2"
    )

    override fun publish(reportEvent: ReportEvent) {
        try {
            // Data values must be strings, so status, the approval flag and the coordinates go
            // through toString. The document type is sent under the key "type".
            val message: MulticastMessage = MulticastMessage.builder()
                .putData("scannedBy", reportEvent.scannedBy)
                .putData("documentIdentifier", reportEvent.documentIdentifier)
                .putData("type", reportEvent.documentType)
                .putData("status", reportEvent.documentStatus.toString())
                .putData("scannedAt", reportEvent.scannedAt)
                .putData("isApproved", reportEvent.isApproved.toString())
                .putData("latitude", reportEvent.latitude.toString())
                .putData("longitude", reportEvent.longitude.toString())
                .addAllTokens(registrationTokens)
                .build()

            // Envoyer le message. Utilisation de la méthode spécifique pour le multicast.
            val response = FirebaseMessaging.getInstance().sendEachForMulticast(message)
            // A failure for a single token does not throw. It is counted in the BatchResponse.
            if (response.failureCount == 0) {
                println("Message envoyé avec succès : $response")
            } else {
                println("Erreur lors de l'envoi du message FCM : ${response.failureCount} échec(s) sur ${response.responses.size}")
            }

        } catch (e: FirebaseMessagingException) {
            println("Erreur lors de l'envoi du message FCM : ${e.message}")
            e.printStackTrace()
        }
    }
}
