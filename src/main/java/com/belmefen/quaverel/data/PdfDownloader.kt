/*
 * Downloads a URL into the platform files directory and returns the saved path, or null on a
 * non-success status, a failed save or an exception.
 */
package com.belmefen.quaverel.data

import com.belmefen.quaverel.platform.getPlatform

import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.statement.readRawBytes
import io.ktor.http.isSuccess

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object PdfDownloader {
    private val client = HttpClient()

    suspend fun download(url: String, fileName: String): String? = withContext(Dispatchers.Default) {
        val platform = getPlatform()
        // An existing file with this name is returned as is, and the URL is never fetched then.
        if (platform.fileExists(fileName)) return@withContext "${platform.getFilesDir()}/$fileName"
        try {
            val response = client.get(url)
            if (!response.status.isSuccess()) return@withContext null
            val bytes = response.readRawBytes()
            // The path is built from the name the save returns, not from fileName.
            val saved = platform.saveBytesToFilesDir(fileName, bytes) ?: return@withContext null
            "${platform.getFilesDir()}/$saved"
        } catch (_: Exception) {
            null
        }
    }
}
