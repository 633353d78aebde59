/*
 * Forwards a like toggle for one reply to the view model, pairing the given reply id with the
 * bound post's id.
 */
package com.belmefen.quaverel.ui

import com.belmefen.quaverel.model.GroupPost
import com.belmefen.quaverel.viewmodel.GroupDetailViewModel

internal class ToggleCommentLikeAction(
    private val vm: GroupDetailViewModel,
    private val post: GroupPost,
) : (String) -> Unit {
    override fun invoke(replyId: String) = vm.toggleCommentLike(post.id, replyId)
}
