/*
 * Turns each Firestore query snapshot into a help post list and passes it downstream. It drops
 * documents that don't exist or fail to decode, and it keeps every decoded post.
 */
package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.HelpPost
import dev.gitlive.firebase.firestore.QuerySnapshot
import dev.gitlive.firebase.firestore.ServerTimestampBehavior
import kotlinx.coroutines.flow.FlowCollector

class HelpPostFlowCollector(
    private val downstream: FlowCollector<List<HelpPost>>,
    private val repository: FirebaseRepository
) : FlowCollector<QuerySnapshot> {

    override suspend fun emit(value: QuerySnapshot) {
        val posts = value.documents
            .filter { snapshot ->
                snapshot.exists
            }.mapNotNull { snapshot ->
                // Documents that fail to decode are skipped
                repository.runCatching {
                    // With NONE, server timestamps that are still pending read as null rather than
                    // as estimates.
                    snapshot.data<HelpPost>(
                        serverTimestampBehavior = ServerTimestampBehavior.NONE
                    )
                }.getOrNull()
            }
        // An empty list is still emitted when no document decodes.
        downstream.emit(posts)
    }
}
