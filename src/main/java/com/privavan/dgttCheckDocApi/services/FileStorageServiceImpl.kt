/*
 * Keeps uploaded files in an uploads directory resolved from the working directory and created at
 * construction. Single uploads get a random UUID name, batch uploads keep their original names,
 * and both return bare names that deleteFile resolves against the same directory. Batch writes and
 * single deletions go through a check that keeps paths inside it.
 */
package com.privavan.dgttCheckDocApi.services

import com.privavan.dgttCheckDocApi.deleteDocument.infrastructure.FileStorageService
import org.springframework.stereotype.Service
import org.springframework.web.multipart.MultipartFile
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.nio.file.StandardCopyOption
import java.util.Comparator
import java.util.UUID

@Service
class FileStorageServiceImpl: FileStorageService {
    /**
     * Absolute and normalized so that the startsWith check in resolveInsideStorage compares like
     * with like.
     */
    private val storageLocation: Path = Paths.get("uploads").toAbsolutePath().normalize()

    init {
        Files.createDirectories(storageLocation)
    }

    override fun storeFile(file: MultipartFile): String {
        val originalFilename = file.originalFilename ?: throw IllegalArgumentException("File must have a name")
        // Takes the text after the last dot, for example "scan.v2.png" gives "png"; a name with no
        // dot gives an empty extension and a result ending in ".".
        val fileExtension = originalFilename.substringAfterLast('.', "")
        val uniqueFilename = UUID.randomUUID().toString() + "." + fileExtension

        val targetLocation = storageLocation.resolve(uniqueFilename)
        // REPLACE_EXISTING lets the copy overwrite a file with the same name.
        file.inputStream.use { Files.copy(it, targetLocation, StandardCopyOption.REPLACE_EXISTING) }

        return uniqueFilename
    }

    override fun storeFiles(files: List<MultipartFile>): List<String> {
        val fileNames = mutableListOf<String>()

        files.forEach { file ->
            val fileName = file.originalFilename.toString()

            try {
                // A name that resolves outside the directory, or to the directory itself, is
                // rejected before anything is written.
                val filePath = resolveInsideStorage(fileName)
                    ?: throw IllegalArgumentException("Invalid file name: $fileName")
                file.transferTo(filePath)
                fileNames.add(fileName)
            } catch (e: Exception) {
                // Wraps any failure and stops the loop; files already written in this batch stay
                // on disk.
                throw RuntimeException("Erreur lors de l'enregistrement du fichier : ${file.originalFilename}", e)
            }
        }

        return fileNames
    }

    override fun deleteFile(filename: String) {
        // Names that fail the containment check are ignored silently.
        val filePath = resolveInsideStorage(filename) ?: return
        Files.deleteIfExists(filePath)
    }

    private fun resolveInsideStorage(filename: String): Path? {
        val filePath = storageLocation.resolve(filename).normalize()
        // For example "../a.png" normalizes outside the directory and "." normalizes to it, so
        // both give null.
        return if (filePath.startsWith(storageLocation) && filePath != storageLocation) filePath else null
    }

    override fun deleteAllFiles() {
        try {
            Files.walk(storageLocation).use { paths -> paths
                .sorted(Comparator.reverseOrder()) // Pour supprimer fichiers puis répertoires
                .filter { it != storageLocation } // Ne pas supprimer le dossier racine
                .forEach { path ->
                    try {
                        Files.deleteIfExists(path)
                    } catch (e: IOException) {
                        throw RuntimeException("Failed to delete file: $path", e)
                    }
                }
            }
        } catch (e: IOException) {
            throw RuntimeException("Failed to delete files", e)
        }
    }

}
