/*
 * Click callback that stores the bound reply's id in the shared flag-target state through
 * setFlagTarget.
 */
package com.belmefen.quaverel.ui

import androidx.compose.runtime.MutableState
import com.belmefen.quaverel.model.Reply

class FlagReplyAction(
    private val reply: Reply,
    private val flagTargetState: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        setFlagTarget(flagTargetState, reply.id)
    }
}
