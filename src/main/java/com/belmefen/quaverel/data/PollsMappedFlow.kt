/*
 * Adapts a snapshot flow to a flow of poll lists. Every collect call wraps the caller's collector
 * in a new PollsMappedCollector and collects the source through it.
 */
package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.Poll
import dev.gitlive.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PollsMappedFlow(
    private val flow: Flow<QuerySnapshot>,
    private val repository: FirebaseRepository,
) : Flow<List<Poll>> {
    override suspend fun collect(collector: FlowCollector<List<Poll>>) {
        flow.collect(PollsMappedCollector(collector, repository))
    }
}
