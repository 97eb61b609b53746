/*
 * Checks filtering of report events by document type and by recognition status, alone and
 * combined, using one recognized scan and one unrecognized scan.
 */
package com.privavan.dgttCheckDocApi

import com.jayway.jsonpath.JsonPath
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.springframework.test.web.servlet.get

class ReportEventsFilterTest : ApiTest() {

    /**
     * Reads only the documentIdentifier of each returned event, in response order.
     */
    private fun documentIdentifiers(query: String): List<String> {
        val body = mockMvc.get("/api/v1/report-events$query") { asAgent() }.andReturn().response.contentAsString
        return JsonPath.read(body, "$[*].documentIdentifier")
    }

    @Test
    fun `report events are filtered by type, status or both`() {
        saveDocuments("""[{"identificationNumber":"P-1","additionalInfo":{},"type":"Permis","status":"","image":null}]""")
        scan("P-1", 1.0, 1.0)
        scan("NOPE", 2.0, 2.0)

        // Without a filter, the events come back in scan order.
        assertEquals(listOf("P-1", "NOPE"), documentIdentifiers(""))
        assertEquals(listOf("P-1"), documentIdentifiers("?type=Permis"))
        assertEquals(listOf("NOPE"), documentIdentifiers("?status=NOT_RECOGNIZED"))
        // Combined filters must both match: the recognized permit fails NOT_RECOGNIZED, and the
        // unknown scan fails the type.
        assertEquals(listOf<String>(), documentIdentifiers("?type=Permis&status=NOT_RECOGNIZED"))
        assertEquals(listOf("P-1"), documentIdentifiers("?type=Permis&status=RECOGNIZED"))
        // A status outside the known values is a 400.
        mockMvc.get("/api/v1/report-events?status=UNKNOWN") { asAgent() }.andExpect { status { isBadRequest() } }
    }
}
