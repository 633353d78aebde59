/*
 * Stores the bound post's id paired with the given reply id as the comment-edit target, replacing
 * any previous target.
 */
package com.belmefen.quaverel.ui

import androidx.compose.runtime.MutableState
import com.belmefen.quaverel.model.GroupPost

internal class EditCommentAction(
    private val post: GroupPost,
    private val editCommentTargetDelegate: MutableState<Pair<String, String>?>,
) : (String) -> Unit {
    override fun invoke(replyId: String) { editCommentTargetDelegate.value = post.id to replyId }
}
