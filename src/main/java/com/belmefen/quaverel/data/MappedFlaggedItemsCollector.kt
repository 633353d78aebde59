/*
 * Turns each query snapshot into a list of FlaggedItem sorted newest first and passes it
 * downstream. Each document that exists is decoded with ServerTimestampBehavior.NONE, so pending
 * server timestamps are not estimated.
 */
package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.FlaggedItem

import dev.gitlive.firebase.firestore.QuerySnapshot
import dev.gitlive.firebase.firestore.ServerTimestampBehavior

import kotlinx.coroutines.flow.FlowCollector

internal class MappedFlaggedItemsCollector(
    private val downstream: FlowCollector<List<FlaggedItem>>,
    private val repository: FirebaseRepository,
) : FlowCollector<QuerySnapshot> {
    override suspend fun emit(value: QuerySnapshot) {
        // Documents that are missing or fail to decode are skipped
        val items = value.documents
            .mapNotNull { doc ->
                if (doc.exists) runCatching { doc.data<FlaggedItem>(ServerTimestampBehavior.NONE) }.getOrNull()
                else null
            }
            .sortedWith(GetFlaggedItemsFlowComparator())
        // One list goes out for every snapshot. If all documents were skipped, downstream receives
        // an empty list rather than nothing.
        downstream.emit(items)
    }
}
