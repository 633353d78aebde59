/*
 * Desktop implementation of Platform that keeps app files in a hidden folder under the user's home
 * directory. Saving creates that folder on demand. Reads and writes in that folder return null on
 * any exception, while home-directory reads let exceptions propagate.
 */
package com.belmefen.quaverel.platform

import java.awt.Desktop
import java.io.File

class JVMPlatform : Platform {
    override val isDesktop: Boolean = true

    /**
     * Resolves to a .QuaveRel folder under the user's home directory.
     */
    override fun getFilesDir(): String =
        System.getProperty("user.home") + File.separator + ".QuaveRel"

    override fun fileExists(fileName: String): Boolean =
        File(getFilesDir(), fileName).exists()

    override fun openPdfExternally(path: String) {
        // Opening is skipped silently when the Desktop API is unsupported.
        if (Desktop.isDesktopSupported()) {
            Desktop.getDesktop().open(File(path))
        }
    }

    override fun saveBytesToFilesDir(fileName: String, bytes: ByteArray): String? = try {
        val dir = File(getFilesDir())
        if (!dir.exists()) dir.mkdirs()
        val file = File(dir, fileName)
        file.writeBytes(bytes)
        // Returns only the bare file name, not the full path.
        file.name
    } catch (e: Exception) {
        null
    }

    override fun readBytesFromFilesDir(fileName: String): ByteArray? = try {
        File(getFilesDir(), fileName).readBytes()
    } catch (e: Exception) {
        null
    }

    override fun readBytesFromHomeDir(relativePath: String): ByteArray =
        File(System.getProperty("user.home"), relativePath).readBytes()
}
