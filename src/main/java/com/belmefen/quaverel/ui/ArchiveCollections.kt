/*
 * Runs an archive action while a flag marks progress, then lists the archived file names in a
 * snackbar.
 */
package com.belmefen.quaverel.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState

import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.archive_collections_success

import org.jetbrains.compose.resources.getString

internal suspend fun archiveCollections(
    onArchiveCollections: suspend () -> List<String>,
    snackbarHostState: SnackbarHostState,
    isArchiving: MutableState<Boolean>
) {
    isArchiving.value = true
    val archivedFiles = try {
        onArchiveCollections()
    } finally {
        // Resetting the flag in finally clears it even when archiving throws; the exception then
        // propagates and no snackbar appears.
        isArchiving.value = false
    }
    // Each path is cut to its final segment, so "out/a.zip" becomes "a.zip".
    val fileList = archivedFiles.joinToString(", ") { it.substringAfterLast("/") }
    snackbarHostState.showSnackbar(
        getString(Res.string.archive_collections_success, fileList)
    )
}
