/*
 * Marks a comment for deletion by storing the post id and reply id pair in shared state, without
 * deleting anything here.
 */
package com.belmefen.quaverel.ui

import androidx.compose.runtime.MutableState
import com.belmefen.quaverel.model.GroupPost

internal class DeleteCommentAction(
    private val post: GroupPost,
    private val deleteCommentTargetDelegate: MutableState<Pair<String, String>?>,
) : (String) -> Unit {
    override fun invoke(replyId: String) { deleteCommentTargetDelegate.value = post.id to replyId }
}
