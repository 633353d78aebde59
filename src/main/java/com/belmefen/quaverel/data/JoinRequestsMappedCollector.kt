/*
 * Maps each Firestore query snapshot to a list of join requests and sends that list on, one list
 * per snapshot.
 */
package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.GroupJoinRequest
import dev.gitlive.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.flow.FlowCollector

internal class JoinRequestsMappedCollector(
    private val collector: FlowCollector<List<GroupJoinRequest>>,
    private val repository: FirebaseRepository,
) : FlowCollector<QuerySnapshot> {
    override suspend fun emit(value: QuerySnapshot) {
        val requests = value.documents.mapNotNull { doc ->
            if (!doc.exists) return@mapNotNull null
            // A document that fails to decode is dropped, not thrown, so the list can be shorter
            // than the snapshot.
            runCatching { doc.data<GroupJoinRequest>() }.getOrNull()
        }

        collector.emit(requests)
    }
}
