/*
 * Adapts a flow of Firestore query snapshots into a flow of group join request lists, decoded per
 * snapshot.
 */
package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.GroupJoinRequest
import dev.gitlive.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class JoinRequestsForGroupFlow(
    private val flow: Flow<QuerySnapshot>,
    private val repository: FirebaseRepository,
) : Flow<List<GroupJoinRequest>> {
    override suspend fun collect(collector: FlowCollector<List<GroupJoinRequest>>) {
        // Each collect wraps the downstream collector, so every snapshot yields one list.
        flow.collect(JoinRequestsForGroupFlowCollector(collector, repository))
    }
}
