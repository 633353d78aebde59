/*
 * Works as a no-argument callback that forwards a like for the bound post's id to the view model.
 */
package com.belmefen.quaverel.ui

import com.belmefen.quaverel.model.GroupPost
import com.belmefen.quaverel.viewmodel.GroupDetailViewModel

internal class LikePostAction(
    private val vm: GroupDetailViewModel,
    private val post: GroupPost,
) : () -> Unit {
    override fun invoke() = vm.likePost(post.id)
}
