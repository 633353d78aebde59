/*
 * Binds one poll to the edit callback, so callers get a no-argument click handler.
 */
package com.belmefen.quaverel.ui

import com.belmefen.quaverel.model.Poll

public class EditPollAction(
    private val onEditPoll: (Poll) -> Unit,
    private val poll: Poll,
) : Function0<Unit> {
    public override fun invoke() {
        onEditPoll(poll)
    }
}
