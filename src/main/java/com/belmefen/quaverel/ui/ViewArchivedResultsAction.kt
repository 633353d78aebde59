/*
 * Binds one archived poll to the archived-results callback, giving a no-argument handler that
 * passes the poll on.
 */
package com.belmefen.quaverel.ui

import com.belmefen.quaverel.model.ArchivedPoll

public class ViewArchivedResultsAction(
    private val onViewArchivedResults: (ArchivedPoll) -> Unit,
    private val archived: ArchivedPoll,
) : Function0<Unit> {
    public override fun invoke() {
        onViewArchivedResults(archived)
    }
}
