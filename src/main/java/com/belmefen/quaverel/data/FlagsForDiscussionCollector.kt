/*
 * Turns each Firestore query snapshot into a list of FlaggedItem and passes it on to a downstream
 * collector. FlagsForDiscussionFlow creates this collector, and each snapshot becomes one list.
 */
package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.FlaggedItem
import dev.gitlive.firebase.firestore.QuerySnapshot
import dev.gitlive.firebase.firestore.ServerTimestampBehavior
import kotlinx.coroutines.flow.FlowCollector

class FlagsForDiscussionCollector(
    private val downstream: FlowCollector<List<FlaggedItem>>,
    private val repository: FirebaseRepository,
) : FlowCollector<QuerySnapshot> {
    override suspend fun emit(value: QuerySnapshot) {
        // Documents that are missing or fail to decode are skipped.
        val items = value.documents.mapNotNull { doc ->
            if (!doc.exists) return@mapNotNull null
            // runCatching turns any error thrown while decoding into a failure, and getOrNull then
            // turns that failure into null.
            repository.runCatching {
                doc.data<FlaggedItem>(ServerTimestampBehavior.NONE)
            }.getOrNull()
        }
        // A list is emitted for every snapshot, even an empty one when every document was dropped.
        downstream.emit(items)
    }
}
