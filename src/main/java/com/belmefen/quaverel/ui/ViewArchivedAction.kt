/*
 * Click handler that writes one archived post into shared MutableState, so composables that read
 * it recompose to show it.
 */
package com.belmefen.quaverel.ui

import androidx.compose.runtime.MutableState
import com.belmefen.quaverel.model.ArchivedHelpPost

/** Sets [viewingArchived] to [archived] when invoked. */
internal class ViewArchivedAction(
    private val archived: ArchivedHelpPost,
    private val viewingArchived: MutableState<ArchivedHelpPost?>,
) : () -> Unit {
    override fun invoke() { viewingArchived.value = archived }
}
