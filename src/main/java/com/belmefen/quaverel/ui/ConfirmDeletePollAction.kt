/*
 * No-argument callback that records its poll as the one waiting for delete confirmation.
 */
package com.belmefen.quaverel.ui

import androidx.compose.runtime.MutableState

import com.belmefen.quaverel.model.Poll

public class ConfirmDeletePollAction(
    private val poll: Poll,
    private val confirmDeletePoll: MutableState<Poll?>,
) : Function0<Unit> {
    public override fun invoke() {
        // Overwrites any poll that was already pending.
        confirmDeletePoll.value = poll
    }
}
