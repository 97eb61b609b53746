/*
 * Serves files from an "uploads" directory, stores uploaded multipart files, and imports documents
 * from a spreadsheet. Downloads resolve the requested name inside uploadDir and refuse any path
 * that normalizes outside it. Uploads go to FileStorageService, whose returned names are sent
 * back. Spreadsheet import parses the stream with ExcelService, then persists the rows through
 * DocumentService.saveAll. Upload and import turn any exception into a 500 carrying its message.
 */
package com.privavan.dgttCheckDocApi.controllers

import com.privavan.dgttCheckDocApi.deleteDocument.infrastructure.FileStorageService
import com.privavan.dgttCheckDocApi.services.DocumentService
import com.privavan.dgttCheckDocApi.services.ExcelService
import org.springframework.core.io.FileSystemResource
import org.springframework.core.io.Resource
import org.springframework.http.HttpHeaders
import org.springframework.http.HttpStatus
import org.springframework.http.ResponseEntity
import org.springframework.web.bind.annotation.GetMapping
import org.springframework.web.bind.annotation.PathVariable
import org.springframework.web.bind.annotation.PostMapping
import org.springframework.web.bind.annotation.RequestMapping
import org.springframework.web.bind.annotation.RequestParam
import org.springframework.web.bind.annotation.RestController
import org.springframework.web.multipart.MultipartFile
import java.nio.file.Path
import java.nio.file.Paths

@RestController
@RequestMapping("/files")
class FileController(
    private val fileStorageService: FileStorageService,
    private val excelService: ExcelService,
    private val documentService: DocumentService
) {
    /**
     * Resolved once against the process working directory and normalized, so getFile's startsWith
     * check compares normalized paths.
     */
    private val uploadDir: Path = Paths.get("uploads").toAbsolutePath().normalize()

    /**
     * The ".+" pattern keeps the whole name with its dots, so "report.pdf" reaches the method
     * intact.
     */
    @GetMapping("/{filename:.+}")
    fun getFile(@PathVariable filename: String): ResponseEntity<Resource> {
        // With uploadDir /app/uploads, "../secret" normalizes to /app/secret, fails the
        // element-wise startsWith check and gets 404; /app/uploads2 would fail it too.
        val file: Path = uploadDir.resolve(filename).normalize()
        // Refuse tout chemin qui sort du dossier d'upload
        if (!file.startsWith(uploadDir)) {
            return ResponseEntity.status(HttpStatus.NOT_FOUND).build()
        }
        val resource: Resource = FileSystemResource(file)
        return if (resource.exists()) {
            // The attachment disposition makes clients download the file under the requested name.
            ResponseEntity.ok()
                .header(HttpHeaders.CONTENT_DISPOSITION, "attachment; filename=\"$filename\"")
                .body(resource)
        } else {
            ResponseEntity.status(HttpStatus.NOT_FOUND).build()
        }
    }

    @PostMapping("/upload")
    fun uploadFiles(@RequestParam("") files: List<MultipartFile>): ResponseEntity<Any> {
        return try {
            // An empty list gets 400; this return leaves the try block directly.
            if (files.isEmpty()) {
                return ResponseEntity("Aucun fichier n'a été uploadé", HttpStatus.BAD_REQUEST)
            }

            val savedFileNames = fileStorageService.storeFiles(files)
            ResponseEntity(savedFileNames, HttpStatus.OK) // Renvoie la liste des noms enregistrés
        } catch (e: Exception) {
            // Any failure, storage errors included, becomes a 500 with the exception message.
            ResponseEntity("Erreur lors de l'upload : ${e.message}", HttpStatus.INTERNAL_SERVER_ERROR)
        }
    }

    @PostMapping("/excel")
    fun uploadExcel(@RequestParam("file") file: MultipartFile): ResponseEntity<Any> {
        return try {
            val inputStream = file.inputStream
            // If parsing throws, saveAll is never called, so nothing from the file is saved.
            val entities = excelService.readExcelFile(inputStream)
            val savedEntities = documentService.saveAll(entities) // Sauvegarde des données

            ResponseEntity(savedEntities, HttpStatus.OK) // Renvoie les données importées
        } catch (e: Exception) {
            ResponseEntity("Erreur lors de l'importation : ${e.message}", HttpStatus.INTERNAL_SERVER_ERROR)
        }
    }
}
