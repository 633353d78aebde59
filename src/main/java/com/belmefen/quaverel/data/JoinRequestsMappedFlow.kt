/*
 * Adapts a snapshot flow to a flow of join-request lists. Each collect call collects the source
 * flow afresh, with a new JoinRequestsMappedCollector around the caller's collector.
 */
package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.GroupJoinRequest
import dev.gitlive.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class JoinRequestsMappedFlow(
    private val flow: Flow<QuerySnapshot>,
    private val repository: FirebaseRepository,
) : Flow<List<GroupJoinRequest>> {
    override suspend fun collect(collector: FlowCollector<List<GroupJoinRequest>>) {
        flow.collect(JoinRequestsMappedCollector(collector, repository))
    }
}
