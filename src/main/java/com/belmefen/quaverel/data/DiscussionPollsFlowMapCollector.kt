/*
 * Decodes each snapshot's existing documents into polls, adjusts each one against the current time
 * with withEndApplied, and emits the resulting list.
 */
package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.Poll
import com.belmefen.quaverel.model.withEndApplied

import dev.gitlive.firebase.firestore.QuerySnapshot

import kotlin.time.Clock

import kotlinx.coroutines.flow.FlowCollector

class DiscussionPollsFlowMapCollector(
    private val collector: FlowCollector<List<Poll>>,
    private val repository: FirebaseRepository
) : FlowCollector<QuerySnapshot> {
    override suspend fun emit(value: QuerySnapshot) {
        // The time is read once per snapshot, so every poll in it is adjusted against the same
        // instant, in epoch milliseconds.
        val now = Clock.System.now().toEpochMilliseconds()
        // Polls that fail to decode are silently dropped.
        val polls = value.documents.mapNotNull {
            if (!it.exists) return@mapNotNull null
            repository.runCatching { it.data<Poll>() }.getOrNull()
        }.map { it.withEndApplied(now) }
        collector.emit(polls)
    }
}
