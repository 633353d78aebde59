/*
 * Adapts Firestore query snapshots into lists of Group for the wrapped collector. It decodes each
 * existing document and forwards the list, so each snapshot in produces exactly one list out.
 */
package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.Group
import dev.gitlive.firebase.firestore.QuerySnapshot
import dev.gitlive.firebase.firestore.ServerTimestampBehavior
import kotlinx.coroutines.flow.FlowCollector

internal class MappedGroupsCollector constructor(private val collector: FlowCollector<List<Group>>) : FlowCollector<QuerySnapshot> {
    override suspend fun emit(snapshot: QuerySnapshot) {
        val groups = snapshot.documents.mapNotNull { doc ->
            if (!doc.exists) return@mapNotNull null
            try {
                doc.data<Group>(ServerTimestampBehavior.NONE)
            } catch (e: Exception) {
                println("FirebaseRepository: failed to decode created Group ${doc.id}: $e")
                null
            }
        }
        // A snapshot with no decodable documents still emits an empty list.
        collector.emit(groups)
    }
}
