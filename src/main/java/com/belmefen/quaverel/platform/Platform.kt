/*
 * Contract for platform file storage and PDF opening; null results from save and read signal
 * failure, while home-directory reads return bytes directly.
 */
package com.belmefen.quaverel.platform

interface Platform {
    val isDesktop: Boolean

    fun getFilesDir(): String
    fun fileExists(fileName: String): Boolean
    fun saveBytesToFilesDir(fileName: String, bytes: ByteArray): String?
    fun readBytesFromFilesDir(fileName: String): ByteArray?
    fun readBytesFromHomeDir(relativePath: String): ByteArray
    fun openPdfExternally(path: String)
}
