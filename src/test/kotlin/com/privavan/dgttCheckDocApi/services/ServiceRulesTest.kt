/*
 * Unit tests, without Spring, of how ExcelService maps sheet cells and how FileStorageServiceImpl
 * keeps names inside its upload folder.
 */
package com.privavan.dgttCheckDocApi.services

import com.privavan.dgttCheckDocApi.workbookOf
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.springframework.mock.web.MockMultipartFile
import java.nio.file.Files
import java.nio.file.Paths

class ServiceRulesTest {

    @Test
    fun `Excel rows skip the header, keep numbers as text and read only date cells as dates`() {
        // Fifteen empty columns, with only birth date, birth place, photo and identification
        // number set; the date is given as a String and stays text.
        val row = arrayOfNulls<Any>(15).toMutableList()
        row[3] = "15/03/1980"
        row[4] = "Abidjan"
        row[9] = "photo"
        row[12] = 12345.0
        val documents = ExcelService().readExcelFile(workbookOf(listOf("header"), row).inputStream())

        assertEquals(1, documents.size)
        // A numeric cell is read as the text of its Double, so 12345.0 keeps its decimal part.
        assertEquals("12345.0", documents[0].identificationNumber)
        // A date given as text is not read as a date, which leaves an empty date before the place.
        assertEquals(" à Abidjan", documents[0].additionalInfo["Date et lieu de naissance"])
        // Empty cells become empty strings.
        assertEquals("", documents[0].additionalInfo["Nom(s)"])
    }

    @Test
    fun `stored files never leave the upload folder`() {
        val storage = FileStorageServiceImpl()
        val outside = Files.writeString(Paths.get("outside.txt"), "keep")

        assertThrows(RuntimeException::class.java) {
            storage.storeFiles(listOf(MockMultipartFile("files", "../escaped.txt", null, "x".toByteArray())))
        }
        assertTrue(Files.notExists(Paths.get("escaped.txt")) && Files.notExists(Paths.get("../escaped.txt")))

        // A name pointing above the folder deletes nothing.
        storage.deleteFile("../outside.txt")
        assertTrue(Files.exists(outside))
    }
}
