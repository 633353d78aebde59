package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.UserProfile

import kotlin.time.Instant

/**
 * Comparator for the "Last Seen" sort option: most-recently-seen users first. Timestamps that
 * can't be parsed sort after all parsed ones.
 */
class LastSeenDescending(private val model: ManageUsersViewModel) : Comparator<UserProfile> {
    override fun compare(a: UserProfile, b: UserProfile): Int {
        // A missing or malformed timestamp becomes null instead of throwing; compareValues ranks
        // null lowest, and the swapped arguments below push nulls last.
        val timeA = runCatching { Instant.parse(a.lastSeenTimestamp) }.getOrNull()
        val timeB = runCatching { Instant.parse(b.lastSeenTimestamp) }.getOrNull()
        // Reversed: larger timestamp (more recent) comes first.
        return compareValues(timeB, timeA)
    }
}
