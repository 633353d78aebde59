/*
 * Sorts a last-seen time into one age bucket by scanning the entries in declaration order and
 * taking the first whose limit exceeds the age.
 */
package com.belmefen.quaverel.model

import kotlin.time.Duration
import kotlin.time.Duration.Companion.days
import kotlin.time.Instant

/**
 * How long ago a user was last seen. Each user falls in exactly one bucket: the first whose
 * [maxAge] exceeds the age, OLDER past a quarter, NEVER without a parseable timestamp.
 */
enum class LastSeenBucket(private val maxAge: Duration?) {
    LAST_DAY(1.days),
    LAST_WEEK(7.days),
    LAST_MONTH(30.days),
    LAST_QUARTER(90.days),
    OLDER(null),
    NEVER(null);

    fun matches(lastSeenTimestamp: String, now: Instant): Boolean = forTimestamp(lastSeenTimestamp, now) == this

    companion object {
        fun of(user: UserProfile, now: Instant): LastSeenBucket = forTimestamp(user.lastSeenTimestamp, now)

        /** [timestamp] is ISO-8601, as stored in [UserProfile.lastSeenTimestamp]. */
        fun forTimestamp(timestamp: String, now: Instant): LastSeenBucket {
            // Blank or malformed strings fail to parse and give NEVER.
            val seen = runCatching { Instant.parse(timestamp) }.getOrNull() ?: return NEVER
            val age = now - seen
            // Order matters: an age of 10 days fails LAST_DAY and LAST_WEEK and lands in
            // LAST_MONTH, while 120 days matches none and falls to OLDER. A time after now gives a
            // negative age, which lands in LAST_DAY.
            return entries.firstOrNull { it.maxAge != null && age < it.maxAge } ?: OLDER
        }
    }
}
