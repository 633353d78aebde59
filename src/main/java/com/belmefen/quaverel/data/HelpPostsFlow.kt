/*
 * Adapts a flow of Firestore query snapshots into a flow of help post lists, decoded per snapshot.
 */
package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.HelpPost
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import dev.gitlive.firebase.firestore.QuerySnapshot

class HelpPostsFlow(
    private val flow: Flow<QuerySnapshot>,
    private val repository: FirebaseRepository,
) : Flow<List<HelpPost>> {
    override suspend fun collect(collector: FlowCollector<List<HelpPost>>) {
        // Nothing runs until collected; each upstream snapshot then becomes exactly one emitted
        // list.
        flow.collect(HelpPostsFlowCollector(collector, repository))
    }
}
