/*
 * Sets shared state to the bound post's id, marking that post as the one being edited.
 */
package com.belmefen.quaverel.ui

import androidx.compose.runtime.MutableState
import com.belmefen.quaverel.model.GroupPost

internal class EditPostAction(
    private val post: GroupPost,
    private val editPostIdDelegate: MutableState<String>,
) : () -> Unit {
    override fun invoke() { editPostIdDelegate.value = post.id }
}
