/*
 * Desktop image picker that returns a remembered action opening an AWT file dialog filtered to
 * common image extensions, then reads and compresses the chosen file. Compressed bytes go to
 * onBytes; a cancelled or missing file gives onBytes(null); an empty compression result calls
 * onError.
 */
package com.belmefen.quaverel.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.belmefen.shared.core.compressImageForUpload

import java.awt.FileDialog
import java.awt.Frame
import java.io.File
import java.io.FilenameFilter

@Composable
fun rememberImagePicker(onError: () -> Unit, onBytes: (ByteArray?) -> Unit): () -> Unit {
    // The action is rebuilt only when onBytes or onError change identity.
    return remember(onBytes, onError) {
        {
            val fileDialog = FileDialog(null as Frame?, "Select Image", FileDialog.LOAD).apply {
                filenameFilter =
                    FilenameFilter { _, name ->
                        val n = name.lowercase()
                        n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png") ||
                            n.endsWith(".gif") ||
                            n.endsWith(".bmp") ||
                            n.endsWith(".webp")
                    }
            }
            // For a LOAD dialog this call blocks until the user picks or cancels, so file and
            // directory are read only afterwards.
            fileDialog.isVisible = true
            val selectedFile =
                fileDialog.file?.let { fileName ->
                    File(fileDialog.directory, fileName)
                }
            fileDialog.dispose()
            if (selectedFile != null && selectedFile.exists()) {
                // An empty result means compression failed
                val compressed = compressImageForUpload(selectedFile.readBytes()).takeIf { it.isNotEmpty() }
                if (compressed != null) {
                    onBytes(compressed)
                } else {
                    onError()
                }
            } else {
                // A cancelled dialog leaves file null and lands here, reported as null bytes
                // rather than an error.
                onBytes(null)
            }
        }
    }
}
