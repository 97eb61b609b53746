/*
 * Defines the JPA entity stored in the report_events table, which is also the shape Jackson reads
 * and writes as JSON for one document scan. Each instance records who scanned the document, where,
 * which document it was, its recognised type and verification status, an approval flag, and when
 * the scan happened.
 */
package com.privavan.dgttCheckDocApi.reportEvents.shared.domain

import com.fasterxml.jackson.annotation.JsonProperty
import com.privavan.dgttCheckDocApi.models.VerificationStatus
import jakarta.persistence.Column
import jakarta.persistence.Entity
import jakarta.persistence.EnumType
import jakarta.persistence.Enumerated
import jakarta.persistence.GeneratedValue
import jakarta.persistence.GenerationType
import jakarta.persistence.Id
import jakarta.persistence.Table
import java.time.LocalDateTime

/**
 * The database assigns the id through an identity column, so 0L means not yet saved. The status is
 * stored by its enum name, so renaming a constant breaks rows already stored. The approval flag is
 * accepted from JSON but never written back out. The scan time is text taken from
 * LocalDateTime.now() when the object is built, with no time zone.
 */
@Entity
@Table(name = "report_events")
data class ReportEventSnapshot(

    @Id @GeneratedValue(strategy = GenerationType.IDENTITY) @JsonProperty("id")
    var id: Long = 0L,

    @JsonProperty("scannedBy")
    var scannedBy: String,

    @JsonProperty("longitude")
    var longitude: Double = 0.0,

    @JsonProperty("latitude")
    var latitude: Double = 0.0,

    @JsonProperty("documentIdentifier")
    var documentIdentifier: String,

    @JsonProperty("documentType")
    var documentType: String = "type non reconnu",

    @JsonProperty("documentStatus") @Enumerated(EnumType.STRING)
    var documentStatus: VerificationStatus = VerificationStatus.NOT_RECOGNIZED,

    @JsonProperty(value = "approved", access = JsonProperty.Access.WRITE_ONLY)
    var isApproved: Boolean = false,

    @JsonProperty("scannedAt") @Column(name = "scanned_at")
    var scannedAt: String = LocalDateTime.now().toString(),

    )
