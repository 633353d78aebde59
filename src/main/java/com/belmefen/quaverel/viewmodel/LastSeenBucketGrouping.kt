package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.LastSeenBucket
import com.belmefen.quaverel.model.UserProfile

import kotlin.collections.Grouping
import kotlin.time.Instant

/**
 * Groups [users] by the [LastSeenBucket] of their last-seen timestamp relative to [now].
 */
class LastSeenBucketGrouping(
    private val users: Iterable<UserProfile>,
    private val now: Instant,
) : Grouping<UserProfile, LastSeenBucket> {
    /**
     * A fresh iterator per call lets the grouping be consumed more than once if users can be
     * re-iterated.
     */
    override fun sourceIterator(): Iterator<UserProfile> = users.iterator()

    /**
     * Every user is bucketed against the same now captured at construction, so one grouping never
     * mixes reference times.
     */
    override fun keyOf(element: UserProfile): LastSeenBucket =
        LastSeenBucket.forTimestamp(element.lastSeenTimestamp, now)
}
