/*
 * Wraps a flow of Firestore query snapshots as a flow of FlaggedItem lists by routing each
 * snapshot through FlagsForDiscussionCollector.
 */
package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.FlaggedItem
import dev.gitlive.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FlagsForDiscussionFlow(
    private val flow: Flow<QuerySnapshot>,
    private val repository: FirebaseRepository,
) : kotlinx.coroutines.flow.Flow<List<FlaggedItem>> {
    override suspend fun collect(collector: FlowCollector<List<FlaggedItem>>) {
        // Each call to collect starts its own collection of the upstream flow, wrapping the
        // caller's collector.
        flow.collect(FlagsForDiscussionCollector(collector, repository))
    }
}
