/*
 * Turns each query snapshot into one help post list and emits it downstream. Existing documents
 * are decoded, ones that fail decoding are dropped, fulfilled posts are removed, and the rest are
 * sorted newest first.
 */
package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.HelpItemStatus
import com.belmefen.quaverel.model.HelpPost
import dev.gitlive.firebase.firestore.QuerySnapshot
import dev.gitlive.firebase.firestore.ServerTimestampBehavior
import kotlinx.coroutines.flow.FlowCollector

class HelpPostsFlowCollector<T>(
    private val collector: FlowCollector<List<HelpPost>>,
    private val repository: FirebaseRepository,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // T is unchecked, so a non-snapshot value throws ClassCastException here.
        val snapshot = value as QuerySnapshot
        collector.emit(
            snapshot.documents.mapNotNull { document ->
                // Documents that are missing or fail to decode are skipped
                if (document.exists) {
                    repository.runCatching {
                        // With NONE, server timestamps still pending locally read as null.
                        document.data<HelpPost>(ServerTimestampBehavior.NONE)
                    }.getOrNull()
                } else {
                    null
                }
            }.filter { it.status != HelpItemStatus.FULFILLED }
                .sortedWith(HelpPostCreatedAtDescending()),
        )
    }
}
