/*
 * Records the bound post's id in shared state as the deletion-confirmation target, without
 * deleting anything itself.
 */
package com.belmefen.quaverel.ui

import androidx.compose.runtime.MutableState
import com.belmefen.quaverel.model.GroupPost

internal class DeletePostConfirmAction(
    private val post: GroupPost,
    private val deleteConfirmIdDelegate: MutableState<String>,
) : () -> Unit {
    override fun invoke() { deleteConfirmIdDelegate.value = post.id }
}
