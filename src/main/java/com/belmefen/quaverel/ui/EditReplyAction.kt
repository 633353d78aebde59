/*
 * Click callback that stores the bound reply's id in the shared edit-id state through
 * setEditReplyId.
 */
package com.belmefen.quaverel.ui

import androidx.compose.runtime.MutableState
import com.belmefen.quaverel.model.Reply

class EditReplyAction(
    private val reply: Reply,
    private val editReplyIdState: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        setEditReplyId(editReplyIdState, reply.id)
    }
}
