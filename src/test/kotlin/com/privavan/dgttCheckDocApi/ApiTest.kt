/*
 * Base for the API tests. Each test runs against the full Spring context through MockMvc, starting
 * from emptied tables and one stored agent. The request helpers attach that agent's bearer token.
 * They return the result without expectations, so each test asserts what it needs.
 */
package com.privavan.dgttCheckDocApi

import org.apache.poi.xssf.usermodel.XSSFWorkbook
import org.junit.jupiter.api.BeforeEach
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc
import org.springframework.boot.test.context.SpringBootTest
import org.springframework.http.HttpHeaders
import org.springframework.http.MediaType
import org.springframework.jdbc.core.JdbcTemplate
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder
import org.springframework.test.web.servlet.MockHttpServletRequestDsl
import org.springframework.test.web.servlet.MockMvc
import org.springframework.test.web.servlet.post
import java.io.ByteArrayOutputStream
import java.time.LocalDate

/**
 * The whole application on the test database, with the agent "agent" (password "secret") logged
 * in through POST /api/v1/auth/login before each test.
 */
@SpringBootTest
@AutoConfigureMockMvc
abstract class ApiTest {
    @Autowired
    lateinit var mockMvc: MockMvc

    @Autowired
    lateinit var jdbcTemplate: JdbcTemplate

    lateinit var token: String

    @BeforeEach
    fun logInAgent() {
        // Every test starts with these three tables empty and then holds exactly one user.
        jdbcTemplate.update("DELETE FROM report_events")
        jdbcTemplate.update("DELETE FROM documents")
        jdbcTemplate.update("DELETE FROM users")
        // The hash must come from BCrypt because the application's PasswordEncoder checks it;
        // UUID() is evaluated by the test database.
        jdbcTemplate.update(
            "INSERT INTO users (id, username, password) VALUES (UUID(), ?, ?)",
            "agent", BCryptPasswordEncoder().encode("secret")
        )
        // The login body is the raw token; a login that does not answer 200 fails the setup of
        // every test.
        token = login("agent", "secret").andExpect { status { isOk() } }.andReturn().response.contentAsString
    }

    /**
     * No expectation is set here, so tests can also check failing logins; the credentials are
     * pasted into the JSON as they stand.
     */
    fun login(username: String, password: String) = mockMvc.post("/api/v1/auth/login") {
        contentType = MediaType.APPLICATION_JSON
        content = """{"username":"$username","password":"$password"}"""
    }

    fun MockHttpServletRequestDsl.asAgent() {
        header(HttpHeaders.AUTHORIZATION, "Bearer $token")
    }

    fun saveDocuments(json: String) = mockMvc.post("/api/v1/documents") {
        asAgent()
        contentType = MediaType.APPLICATION_JSON
        content = json
    }

    fun scan(documentCode: String, latitude: Double, longitude: Double) = mockMvc.post("/api/v1/verify/document") {
        asAgent()
        contentType = MediaType.APPLICATION_JSON
        content = """{"documentCode":"$documentCode","latitude":$latitude,"longitude":$longitude}"""
    }
}

/**
 * An .xlsx file whose first sheet holds these rows: strings and numbers as they are, dates in
 * date-formatted cells, null as no cell.
 */
fun workbookOf(vararg rows: List<Any?>): ByteArray = XSSFWorkbook().use { workbook ->
    val sheet = workbook.createSheet()
    val dateStyle = workbook.createCellStyle()
    // Excel stores dates as numbers, so only this format marks a cell as a date.
    dateStyle.dataFormat = workbook.creationHelper.createDataFormat().getFormat("dd/mm/yyyy")
    rows.forEachIndexed { r, values ->
        val row = sheet.createRow(r)
        // Only String, Double and LocalDate make a cell. An Int or a null leaves that column
        // without a cell, which is how a sparse row is built.
        values.forEachIndexed { c, value ->
            when (value) {
                is String -> row.createCell(c).setCellValue(value)
                is Double -> row.createCell(c).setCellValue(value)
                is LocalDate -> row.createCell(c).apply { setCellValue(value); cellStyle = dateStyle }
            }
        }
    }
    ByteArrayOutputStream().also { workbook.write(it) }.toByteArray()
}
