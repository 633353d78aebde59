/*
 * Counts users per last-seen bucket for each emitted profile list and forwards a map with an entry
 * for every LastSeenBucket.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.LastSeenBucket
import com.belmefen.quaverel.model.UserProfile
import kotlinx.coroutines.flow.FlowCollector
import kotlin.time.Clock
import kotlin.time.Instant

class LastSeenCountsCollector(private val downstream: FlowCollector<Map<com.belmefen.quaverel.model.LastSeenBucket, Int>>) : FlowCollector<List<UserProfile>> {
    override suspend fun emit(value: List<UserProfile>) {
        // One timestamp per list, so every user in it is bucketed against the same instant.
        val now: Instant = Clock.System.now()
        // Number of users per last-seen bucket, relative to now.
        val counts =
            value.groupingBy {
                // LastSeenBucket.of picks each user's bucket from the profile and the shared now.
                // For example, three users in one bucket give that key 3 and every other key 0.
                LastSeenBucket.of(it, now)
            }.eachCount()

        // Emit a fully-populated map so missing buckets are represented as zeros.
        val result = com.belmefen.quaverel.model.LastSeenBucket.entries.associateWith { counts[it] ?: 0 }
        // Every bucket is a key; an empty list gives all zeros.
        downstream.emit(result)
    }
}
