/*
 * Turns each poll query snapshot into a list of polls and passes it downstream. Documents that are
 * missing or fail to decode are skipped, and each remaining poll goes through withEndApplied with
 * the current time.
 */
package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.Poll
import com.belmefen.quaverel.model.withEndApplied
import dev.gitlive.firebase.firestore.QuerySnapshot
import dev.gitlive.firebase.firestore.ServerTimestampBehavior
import kotlin.time.Clock
import kotlinx.coroutines.flow.FlowCollector

class PollsMappedCollector: FlowCollector<QuerySnapshot> {
    private val collector: FlowCollector<List<Poll>>
    private val repository: FirebaseRepository

    constructor(collector: FlowCollector<List<Poll>>, repository: FirebaseRepository
    ) {
        this.collector = collector
        this.repository = repository
    }

    override suspend fun emit(value: QuerySnapshot) {
        // The time is read once per snapshot, so every poll in one emission is checked against the
        // same instant.
        val nowMs = Clock.System.now().toEpochMilliseconds()

        val polls = value.documents.mapNotNull { doc ->
            if (!doc.exists) return@mapNotNull null
            // Try/catch so one bad doc doesn't break the whole stream.
            runCatching {
                // With NONE, server timestamps that are still pending decode as null instead of an
                // estimate.
                doc.data<Poll>(ServerTimestampBehavior.NONE)
            }.getOrNull()
        }.map { poll ->
                poll.withEndApplied(
                nowMs,
            )
        }

        collector.emit(polls)
    }

}
