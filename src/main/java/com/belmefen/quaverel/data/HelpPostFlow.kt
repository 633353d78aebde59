/*
 * Turns a flow of Firestore query snapshots into a flow of decoded help post lists, producing one
 * list per snapshot.
 */
package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.HelpPost
import dev.gitlive.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HelpPostFlow(
    private val source: Flow<QuerySnapshot>,
    private val repository: FirebaseRepository
) : Flow<List<HelpPost>> {
    override suspend fun collect(collector: FlowCollector<List<HelpPost>>) {
        // Each collect call wraps the caller's collector, so decoding runs as the source emits.
        source.collect(HelpPostFlowCollector(collector, repository))
    }
}
