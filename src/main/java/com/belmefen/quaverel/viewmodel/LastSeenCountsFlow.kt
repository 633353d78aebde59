/*
 * A cold flow that turns a flow of user profile lists into last-seen bucket counts by handing each
 * collection to a LastSeenCountsCollector, so each collector collects the upstream again.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.UserProfile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Simple helper to produce the LastSeenCounts map from the current user list.
class LastSeenCountsFlow(private val upstream: Flow<List<UserProfile>>) : Flow<Map<com.belmefen.quaverel.model.LastSeenBucket, Int>> {
    override suspend fun collect(collector: FlowCollector<Map<com.belmefen.quaverel.model.LastSeenBucket, Int>>) {
        // Each upstream list is turned into one bucket-count map, emitted in the same order;
        // nothing is buffered or dropped.
        upstream.collect(LastSeenCountsCollector(collector))
    }
}
