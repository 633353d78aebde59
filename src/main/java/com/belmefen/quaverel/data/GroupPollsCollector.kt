/*
 * Turns each query snapshot into a list of polls for the downstream collector, dropping missing
 * documents and ones that fail to decode, then passing each poll through withEndApplied.
 */
package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.Poll
import com.belmefen.quaverel.model.withEndApplied
import dev.gitlive.firebase.firestore.QuerySnapshot
import dev.gitlive.firebase.firestore.ServerTimestampBehavior
import kotlin.time.Clock
import kotlinx.coroutines.flow.FlowCollector

class GroupPollsCollector(
    private val downstream: FlowCollector<List<Poll>>,
    private val repository: FirebaseRepository,
) : FlowCollector<QuerySnapshot> {
    override suspend fun emit(value: QuerySnapshot) {
        // Read once per snapshot, so every poll in one list is checked against the same instant.
        val now = Clock.System.now().toEpochMilliseconds()
        val polls =
            value.documents
                .mapNotNull { doc ->
                    if (!doc.exists) {
                        null
                    } else {
                        // runCatching turns a decode failure into null, so one bad document is
                        // skipped instead of ending the flow.
                        runCatching { doc.data<Poll>(ServerTimestampBehavior.NONE) }.getOrNull()
                    }
                }.map { poll -> poll.withEndApplied(now) }
        downstream.emit(polls)
    }
}
