/*
 * Defines the file storage contract; DeleteDocument uses it to remove a document's image by its
 * stored name.
 */
package com.privavan.dgttCheckDocApi.deleteDocument.infrastructure

import org.springframework.web.multipart.MultipartFile

interface FileStorageService {
    fun storeFile(file: MultipartFile): String
    fun storeFiles(files: List<MultipartFile>): List<String>
    fun deleteFile(filename: String)
    fun deleteAllFiles()
}
