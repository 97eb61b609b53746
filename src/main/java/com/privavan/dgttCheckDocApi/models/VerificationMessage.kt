/*
 * French labels for document lookup outcomes; VerificationResult uses them as message text.
 */
package com.privavan.dgttCheckDocApi.models

enum class VerificationMessage(val label: String) {
  DOCUMENT_FOUND("Document trouvé"),
  DOCUMENT_NOT_FOUND("Document non trouvé"),
  DOCUMENT_INVALID("Document invalide")
}
