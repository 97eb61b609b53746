/*
 * Scans one known code and one unknown code. It checks the verification replies, the document's
 * new status, the two stored report events and the last published event.
 */
package com.privavan.dgttCheckDocApi

import com.privavan.dgttCheckDocApi.shared.infrastructure.fcm.FcmService
import com.privavan.dgttCheckDocApi.shared.infrastructure.fcm.fake.FakeFcmService
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.test.web.servlet.get

class ScanDocumentTest : ApiTest() {
    @Autowired
    lateinit var fcmService: FcmService

    @Test
    fun `a scan recognizes a known document and records and publishes an event either way`() {
        // The document starts pending; only the scan below makes its status recognized.
        saveDocuments("""[{"identificationNumber":"TX-1","additionalInfo":{},"type":"Permis","status":"","image":null}]""")

        // A known code answers success with the document as data.
        scan("TX-1", 5.3, -4.0).andExpect {
            jsonPath("$.success") { value(true) }
            jsonPath("$.message") { value("Document trouvé") }
            jsonPath("$.data.identificationNumber") { value("TX-1") }
        }
        mockMvc.get("/api/v1/verify/document/TX-1/status") { asAgent() }.andExpect { content { json("\"Document reconnu\"") } }

        scan("NOPE", 1.0, 2.0).andExpect {
            jsonPath("$.success") { value(false) }
            jsonPath("$.message") { value("Document non trouvé") }
            jsonPath("$.data") { value(null) }
        }

        // The cast holds only because no firebase.credentials is set in the tests, so
        // FcmConfiguration supplies FakeFcmService; last() is the unknown scan.
        val published = (fcmService as FakeFcmService).publishedEvents.last()
        mockMvc.get("/api/v1/report-events") { asAgent() }.andExpect {
            jsonPath("$.length()") { value(2) }
            jsonPath("$[0].scannedBy") { value("agent") }
            jsonPath("$[0].documentIdentifier") { value("TX-1") }
            jsonPath("$[0].documentType") { value("Permis") }
            jsonPath("$[0].documentStatus") { value("Document reconnu") }
            jsonPath("$[0].latitude") { value(5.3) }
            jsonPath("$[0].longitude") { value(-4.0) }
            jsonPath("$[1].documentIdentifier") { value("NOPE") }
            // An unknown code leaves the event with placeholder texts for its type and status.
            jsonPath("$[1].documentType") { value("type non reconnu") }
            jsonPath("$[1].documentStatus") { value("Document non reconnu") }
            // The saved copy and the published copy of the same event carry the same scannedAt.
            jsonPath("$[1].scannedAt") { value(published["scannedAt"]) }
        }
        assertEquals("NOPE", published["documentIdentifier"])
    }
}
