/*
 * Turns a flow of Firestore query snapshots into a flow of decoded discussion lists, producing one
 * list per snapshot.
 */
package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.Discussion
import dev.gitlive.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DiscussionFlow(
    private val source: Flow<QuerySnapshot>,
    private val repository: FirebaseRepository
) : Flow<List<Discussion>> {
    override suspend fun collect(collector: FlowCollector<List<Discussion>>) {
        // Each collect call wraps the caller's collector, so decoding runs as the source emits.
        source.collect(DiscussionFlowCollector(collector, repository))
    }
}
