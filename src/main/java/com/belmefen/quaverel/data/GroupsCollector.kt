/*
 * Decodes each query snapshot into the list of groups for the downstream collector, skipping
 * documents that don't exist.
 */
package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.Group
import dev.gitlive.firebase.firestore.QuerySnapshot
import dev.gitlive.firebase.firestore.ServerTimestampBehavior
import kotlinx.coroutines.flow.FlowCollector

class GroupsCollector(
    private val downstream: FlowCollector<List<Group>>,
) : FlowCollector<QuerySnapshot> {
    override suspend fun emit(value: QuerySnapshot) {
        downstream.emit(value.documents.mapNotNull { doc ->
            if (!doc.exists) return@mapNotNull null
            // A group that fails to decode is logged with its document id and left out, so the
            // rest of the snapshot is still emitted.
            try {
                doc.data<Group>(ServerTimestampBehavior.NONE)
            } catch (error: Exception) {
                println("FirebaseRepository: failed to decode Group ${doc.id}: $error")
                null
            }
        })
    }
}
