/*
 * Forwards a pin toggle for the bound post's id to the view model, and no local state changes
 * here.
 */
package com.belmefen.quaverel.ui

import com.belmefen.quaverel.model.GroupPost
import com.belmefen.quaverel.viewmodel.GroupDetailViewModel

internal class TogglePinAction(
    private val vm: GroupDetailViewModel,
    private val post: GroupPost,
) : () -> Unit {
    override fun invoke() = vm.togglePinPost(post.id)
}
