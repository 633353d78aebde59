/*
 * Flips whether the bound post's id is in the shared set of expanded post ids.
 */
package com.belmefen.quaverel.ui

import androidx.compose.runtime.MutableState
import com.belmefen.quaverel.model.GroupPost

internal class ToggleExpandAction(
    private val post: GroupPost,
    private val expandedPostIdsDelegate: MutableState<Set<String>>,
) : () -> Unit {
    override fun invoke() {
        val currentExpanded = expandedPostIdsDelegate.value
        // Assigns a new set instead of changing the old one, so {a} toggled with post b becomes
        // {a, b}, then {a} again.
        expandedPostIdsDelegate.value = if (post.id in currentExpanded) currentExpanded - post.id else currentExpanded + post.id
    }
}
