/*
 * Click callback that stores the bound reply's id in the shared delete-id state through
 * setDeleteReplyId.
 */
package com.belmefen.quaverel.ui

import androidx.compose.runtime.MutableState
import com.belmefen.quaverel.model.Reply

class DeleteReplyAction(
    private val reply: Reply,
    private val deleteReplyIdState: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        setDeleteReplyId(deleteReplyIdState, reply.id)
    }
}
