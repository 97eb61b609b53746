/*
 * Covers the document and file endpoints end to end. Documents are saved as a multipart form, as a
 * JSON list or from an Excel sheet, then read back by number, updated and deleted with their
 * stored image. Raw files are uploaded and served back. Saved documents come back pending whatever
 * status was sent, and stored images are checked on disk in the uploads folder under the working
 * directory.
 */
package com.privavan.dgttCheckDocApi

import org.hamcrest.Matchers.startsWith
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.springframework.http.MediaType
import org.springframework.mock.web.MockMultipartFile
import org.springframework.test.web.servlet.delete
import org.springframework.test.web.servlet.get
import org.springframework.test.web.servlet.multipart
import org.springframework.test.web.servlet.put
import java.nio.file.Files
import java.nio.file.Paths
import java.time.LocalDate

class DocumentApiTest : ApiTest() {

    /**
     * The input uses the key image while responses show imagePath, and each status sent is
     * replaced by the pending one on save.
     */
    private val twoDocuments = """[
        {"identificationNumber":"TX-1","additionalInfo":{"Nom(s)":"Diallo"},"type":"Permis","status":"Document reconnu","image":"tx1.png"},
        {"identificationNumber":"TX-2","additionalInfo":{},"type":"Carte","status":"Document reconnu","image":null}
    ]"""

    private fun stored(name: String) = Files.exists(Paths.get("uploads", name))

    /**
     * Returns the stored image name cut from the raw JSON body, as the text after "imagePath":" up
     * to the next quote; a body holding "imagePath":"x.png" yields x.png.
     */
    private fun saveWithImage(identificationNumber: String) = mockMvc.multipart("/api/v1/document") {
        asAgent()
        file(MockMultipartFile("image", "photo.png", MediaType.IMAGE_PNG_VALUE, byteArrayOf(1, 2, 3)))
        param("identificationNumber", identificationNumber)
        param("type", "Permis")
        param("status", "Document reconnu")
        param("additionalInfo", """{"Nom(s)":"Diallo"}""")
    }.andExpect { status { isOk() } }.andReturn().response.contentAsString.substringAfter("\"imagePath\":\"").substringBefore('"')

    @Test
    fun `welcome text`() {
        mockMvc.get("/api/v1/") { asAgent() }.andExpect {
            content { string("Bienvenue sur notre API de vérification des documents") }
        }
    }

    @Test
    fun `a document sent as a form is saved pending with its stored image`() {
        val imagePath = saveWithImage("TX-1")
        // The stored name keeps the .png extension of photo.png, and the file exists under
        // uploads.
        assertTrue(imagePath.endsWith(".png") && stored(imagePath))
        mockMvc.get("/api/v1/document/TX-1") { asAgent() }.andExpect {
            // The form sent the recognized status, but the document is stored as pending.
            jsonPath("$.status") { value("En attente") }
            // additionalInfo is sent as a JSON string in a form field and comes back as an object.
            jsonPath("$.additionalInfo['Nom(s)']") { value("Diallo") }
            jsonPath("$.imagePath") { value(imagePath) }
        }
    }

    @Test
    fun `documents sent as a JSON list are saved pending and listed`() {
        saveDocuments(twoDocuments).andExpect {
            jsonPath("$[0].status") { value("En attente") }
            jsonPath("$[0].imagePath") { value("tx1.png") }
        }
        mockMvc.get("/api/v1/documents") { asAgent() }.andExpect {
            // The list holds both documents, in the order they were sent.
            jsonPath("$.length()") { value(2) }
            jsonPath("$[1].identificationNumber") { value("TX-2") }
        }
    }

    @Test
    fun `a document is fetched by its number`() {
        saveDocuments(twoDocuments)
        mockMvc.get("/api/v1/document/TX-2") { asAgent() }.andExpect {
            status { isOk() }
            jsonPath("$.identificationNumber") { value("TX-2") }
            jsonPath("$.type") { value("Carte") }
        }
    }

    @Test
    fun `status of a known number, and 404 for an unknown one`() {
        saveDocuments(twoDocuments)
        mockMvc.get("/api/v1/verify/document/TX-1/status") { asAgent() }.andExpect {
            status { isOk() }
            content { json("\"En attente\"") }
        }
        // An unknown number answers 404 rather than an empty status.
        mockMvc.get("/api/v1/verify/document/NOPE/status") { asAgent() }.andExpect { status { isNotFound() } }
    }

    @Test
    fun `a document is updated under the number in the path`() {
        saveDocuments(twoDocuments)
        // The path decides which document changes; the GET below still finds it under TX-1 with
        // the new fields, whatever identificationNumber the body holds.
        mockMvc.put("/api/v1/document/TX-1") {
            asAgent()
            contentType = MediaType.APPLICATION_JSON
            content = """{"identificationNumber":"OTHER","type":"Permis B","status":"Document reconnu","additionalInfo":{"b":2},"imagePath":null}"""
        }.andExpect { status { isOk() } }
        mockMvc.get("/api/v1/document/TX-1") { asAgent() }.andExpect {
            jsonPath("$.type") { value("Permis B") }
            jsonPath("$.status") { value("Document reconnu") }
            jsonPath("$.additionalInfo.b") { value(2) }
            // A null imagePath in the update clears it, and the null field is left out of the
            // JSON.
            jsonPath("$.imagePath") { doesNotExist() }
        }
    }

    @Test
    fun `deleting a document removes its stored image`() {
        val imagePath = saveWithImage("TX-1")
        // The reply is plain text naming the deleted number.
        mockMvc.delete("/api/v1/documents/TX-1") { asAgent() }.andExpect {
            content { string("Document: TX-1 deleted") }
        }
        assertFalse(stored(imagePath))
        mockMvc.get("/api/v1/verify/document/TX-1/status") { asAgent() }.andExpect { status { isNotFound() } }
    }

    @Test
    fun `deleting all documents removes report events and files too`() {
        val imagePath = saveWithImage("TX-1")
        // The scan adds a report event, so the bulk delete must remove events as well as documents
        // and image files.
        scan("TX-1", 5.3, -4.0)
        mockMvc.delete("/api/v1/documents") { asAgent() }.andExpect { content { string("All documents deleted") } }
        assertFalse(stored(imagePath))
        mockMvc.get("/api/v1/documents") { asAgent() }.andExpect { jsonPath("$.length()") { value(0) } }
        mockMvc.get("/api/v1/report-events") { asAgent() }.andExpect { jsonPath("$.length()") { value(0) } }
    }

    @Test
    fun `uploaded files keep their names and are served back, unknown names give 404`() {
        // Several parts under the same field name files are stored under their original names and
        // listed in that order.
        mockMvc.multipart("/files/upload") {
            asAgent()
            file(MockMultipartFile("files", "photo1.png", null, "one".toByteArray()))
            file(MockMultipartFile("files", "photo2.png", null, "two".toByteArray()))
        }.andExpect { content { json("""["photo1.png","photo2.png"]""") } }
        mockMvc.get("/files/photo2.png") { asAgent() }.andExpect { content { string("two") } }
        mockMvc.get("/files/missing.png") { asAgent() }.andExpect { status { isNotFound() } }
    }

    @Test
    fun `an Excel sheet imports one pending taxi card a row, and a file that is no workbook gives 500`() {
        // A header row, then one row of fifteen columns: name, first name, nationality, birth
        // date, birth place, sex, an unchecked column, ID card number, licence number, photo, end
        // of validity, issue date, identification number, file number and issuing city.
        val sheet = workbookOf(
            listOf("Nom", "Prénom"),
            listOf(
                "Diallo", "Awa", "Ivoirienne", LocalDate.of(1980, 3, 15), "Abidjan", "F", "CNI", "C123", "P456",
                "photo1", LocalDate.of(2030, 1, 31), LocalDate.of(2025, 2, 1), "TX-100", "D-9", "Yamoussoukro"
            )
        )
        mockMvc.multipart("/files/excel") { asAgent(); file(MockMultipartFile("file", "cartes.xlsx", null, sheet)) }
            .andExpect { jsonPath("$.length()") { value(1) } }
        mockMvc.get("/api/v1/document/TX-100") { asAgent() }.andExpect {
            jsonPath("$.type") { value("Carte professionnelle de conducteur de taxi") }
            jsonPath("$.status") { value("En attente") }
            // The photo column gets .png appended to become the image path.
            jsonPath("$.imagePath") { value("photo1.png") }
            jsonPath("$.additionalInfo['Nom(s)']") { value("Diallo") }
            jsonPath("$.additionalInfo['Prénom(s)']") { value("Awa") }
            jsonPath("$.additionalInfo['Nationalité']") { value("Ivoirienne") }
            // Birth date and birth place from two columns are joined as date, the word à, then
            // place, with dates written dd/MM/yyyy.
            jsonPath("$.additionalInfo['Date et lieu de naissance']") { value("15/03/1980 à Abidjan") }
            jsonPath("$.additionalInfo['Sexe']") { value("F") }
            jsonPath("$.additionalInfo['N° CNI']") { value("C123") }
            jsonPath("$.additionalInfo['N° Permis de conduire']") { value("P456") }
            jsonPath("$.additionalInfo['Date de fin de validité']") { value("31/01/2030") }
            jsonPath("$.additionalInfo['Fait le']") { value("01/02/2025") }
            jsonPath("$.additionalInfo['N° DOSSIER']") { value("D-9") }
            jsonPath("$.additionalInfo['Ville de délivrance']") { value("Yamoussoukro") }
        }

        // A text file is no workbook, so the import answers 500 with the error text after a fixed
        // prefix.
        mockMvc.multipart("/files/excel") { asAgent(); file(MockMultipartFile("file", "notes.txt", null, "hello".toByteArray())) }
            .andExpect {
                status { isInternalServerError() }
                content { string(startsWith("Erreur lors de l'importation : ")) }
            }
    }
}
