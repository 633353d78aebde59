/*
 * Callback that asks the view model to toggle the like on the bound reply, passing the discussion
 * id and the reply id.
 */
package com.belmefen.quaverel.ui

import com.belmefen.quaverel.model.Discussion
import com.belmefen.quaverel.model.Reply
import com.belmefen.quaverel.viewmodel.DiscussionsViewModel

class ToggleReplyLikeAction(
    private val vm: DiscussionsViewModel,
    private val d: Discussion,
    private val reply: Reply
) : () -> Unit {
    override fun invoke() {
        vm.toggleReplyLike(d.id, reply.id)
    }
}
