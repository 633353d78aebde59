/*
 * Turns each Firestore query snapshot into a discussion list and passes it downstream. It drops
 * documents that don't exist, documents that fail to decode, and discussions flagged removed or
 * expired.
 */
package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.Discussion
import dev.gitlive.firebase.firestore.QuerySnapshot
import dev.gitlive.firebase.firestore.ServerTimestampBehavior
import kotlinx.coroutines.flow.FlowCollector

class DiscussionFlowCollector(
    private val downstream: FlowCollector<List<Discussion>>,
    private val repository: FirebaseRepository
) : FlowCollector<QuerySnapshot> {

    override suspend fun emit(value: QuerySnapshot) {
        val discussions = value.documents
            .filter { snapshot ->
                snapshot.exists
            }.mapNotNull { snapshot ->
                // Documents that fail to decode are skipped
                repository.runCatching {
                    // With NONE, server timestamps that are still pending read as null rather than
                    // as estimates.
                    snapshot.data<Discussion>(
                        serverTimestampBehavior = ServerTimestampBehavior.NONE
                    )
                }.getOrNull()
            }
            .filter { discussion ->
                !discussion.isRemoved && !discussion.isExpired
            }
        // An empty list is still emitted when no document survives, so collectors learn that the
        // result is now empty.
        downstream.emit(discussions)
    }
}
