/*
 * Maps a Firestore snapshot flow into a flow of poll lists by decoding each snapshot through
 * DiscussionPollsFlowMapCollector.
 */
package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.Poll

import dev.gitlive.firebase.firestore.QuerySnapshot

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DiscussionPollsFlowMap(
    private val source: Flow<QuerySnapshot>,
    private val repository: FirebaseRepository
) : Flow<List<Poll>> {
    override suspend fun collect(collector: FlowCollector<List<Poll>>) {
        // The repository is passed through to the collector.
        source.collect(DiscussionPollsFlowMapCollector(collector, repository))
    }
}
