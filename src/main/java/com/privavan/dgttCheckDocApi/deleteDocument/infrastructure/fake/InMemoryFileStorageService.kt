/*
 * Keeps files in a thread-safe in-memory map from generated name to bytes, implementing
 * FileStorageService without touching disk.
 */
package com.privavan.dgttCheckDocApi.deleteDocument.infrastructure.fake

import com.privavan.dgttCheckDocApi.deleteDocument.infrastructure.FileStorageService
import org.springframework.web.multipart.MultipartFile
import java.util.concurrent.ConcurrentHashMap

class InMemoryFileStorageService : FileStorageService {
    private val files = ConcurrentHashMap<String, ByteArray>()

    override fun storeFile(file: MultipartFile): String {
        val originalFilename = file.originalFilename ?: throw IllegalArgumentException("File must have a name")
        // Prefixes the current millisecond time, so 'scan.png' stored at time 1000 becomes
        // '1000_scan.png', the key deleteFile later expects.
        val uniqueFilename = "${System.currentTimeMillis()}_$originalFilename"
        files[uniqueFilename] = file.bytes
        return uniqueFilename
    }

    override fun storeFiles(files: List<MultipartFile>): List<String> {
        // An empty list yields an empty list; if one file fails, earlier ones stay stored.
        return files.map { storeFile(it) }
    }

    override fun deleteFile(filename: String) {
      files.remove(filename)
    }

    override fun deleteAllFiles() {
        files.clear()
    }
}
