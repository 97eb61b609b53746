/*
 * JPA entity, named documents, holding a document's identification number, type, verification
 * status, optional image path and free-form extra data stored as a JSON column via JsonConverter;
 * recognize and isRecognized set and test the RECOGNIZED status.
 */
package com.privavan.dgttCheckDocApi.models

import jakarta.persistence.Column
import jakarta.persistence.Convert
import jakarta.persistence.Entity
import jakarta.persistence.GeneratedValue
import jakarta.persistence.GenerationType
import jakarta.persistence.Id
import utils.JsonConverter

@Entity(name = "documents")
data class Document(
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  val id: Long = 0,
  val identificationNumber: String,
  var type: String,
  var status: VerificationStatus,
  @Column(columnDefinition = "json")
  @Convert(converter = JsonConverter::class)
  var additionalInfo: Map<String, Any> = mapOf(),
  var imagePath: String? = null
) {
  /**
   * Overwrites whatever status was there, PENDING or NOT_RECOGNIZED alike.
   */
  fun recognize() {
    status = VerificationStatus.RECOGNIZED
  }

  fun isRecognized(): Boolean {
    return status == VerificationStatus.RECOGNIZED
  }
}
