/*
 * Binds one poll to the view-results callback as a no-argument handler.
 */
package com.belmefen.quaverel.ui

import com.belmefen.quaverel.model.Poll

public class ViewPollResultsAction(
    private val onViewResults: (Poll) -> Unit,
    private val poll: Poll,
) : Function0<Unit> {
    public override fun invoke() {
        onViewResults(poll)
    }
}
