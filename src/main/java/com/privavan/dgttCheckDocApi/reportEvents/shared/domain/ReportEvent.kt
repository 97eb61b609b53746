/*
 * Domain model for one document scan report, with defaults so that only scannedBy and
 * documentIdentifier are required. It converts to and from ReportEventSnapshot, and its mutators
 * change status and type in place.
 */
package com.privavan.dgttCheckDocApi.reportEvents.shared.domain

import com.privavan.dgttCheckDocApi.models.VerificationStatus
import java.time.LocalDateTime

/**
 * scannedAt defaults to the local time at construction, formatted as an ISO-8601 string, and id
 * defaults to 0.
 */
data class ReportEvent(
    var id: Long =0 ,
    var scannedBy: String,
    var documentIdentifier: String,
    var documentType: String = "type non reconnu",
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var documentStatus: VerificationStatus = VerificationStatus.NOT_RECOGNIZED,
    var isApproved: Boolean = false,
    var scannedAt: String = LocalDateTime.now().toString(),
) {
    companion object {
        /**
         * Copies every snapshot field by name, so the snapshot's field order cannot swap values
         * here.
         */
        fun takeFromSnapshot(snapshot: ReportEventSnapshot): ReportEvent {
            return ReportEvent(
                id = snapshot.id,
                scannedBy = snapshot.scannedBy,
                documentIdentifier = snapshot.documentIdentifier,
                documentType = snapshot.documentType,
                documentStatus = snapshot.documentStatus,
                isApproved = snapshot.isApproved,
                scannedAt = snapshot.scannedAt,
                latitude = snapshot.latitude,
                longitude = snapshot.longitude,
            )
        }
    }

    fun recognized()
    {
        this.documentStatus = VerificationStatus.RECOGNIZED
    }

    fun updateType(type: String)
    {
        this.documentType = type
    }

    /**
     * The arguments are positional and must follow the snapshot constructor's order.
     */
    fun toSnapshot(): ReportEventSnapshot
    {
        // Passes longitude before latitude; both are Double, so the compiler cannot catch a swap
        // against the snapshot's parameter order.
        return ReportEventSnapshot(
            id,
            scannedBy,
            longitude,
            latitude,
            documentIdentifier,
            this.documentType,
            documentStatus,
            isApproved,
            scannedAt
        )
    }
}
