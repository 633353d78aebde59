/*
 * Decodes each query snapshot into a list of join requests and emits it downstream. Missing
 * documents are dropped, and so is any document whose decoding throws. Unlike help posts, no
 * status filter is applied, and ordering comes from RequestedAtComparator.
 */
package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.GroupJoinRequest
import dev.gitlive.firebase.firestore.QuerySnapshot
import dev.gitlive.firebase.firestore.ServerTimestampBehavior
import kotlinx.coroutines.flow.FlowCollector

class JoinRequestsForGroupFlowCollector<T>(
    private val collector: FlowCollector<List<GroupJoinRequest>>,
    private val repository: FirebaseRepository,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any value other than a QuerySnapshot throws ClassCastException.
        val snapshot = value as QuerySnapshot
        collector.emit(
            snapshot.documents.mapNotNull { document ->
                // Documents that are missing or fail to decode are skipped
                if (document.exists) {
                    // runCatching turns any decode exception into null, so one bad document never
                    // fails the whole list.
                    repository.runCatching {
                        document.data<GroupJoinRequest>(ServerTimestampBehavior.NONE)
                    }.getOrNull()
                } else {
                    null
                }
            }.sortedWith(RequestedAtComparator()),
        )
    }
}
