package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.UserProfile

import kotlin.time.Instant

/**
 * Comparator for the "Creation Date" sort option: most-recently-created accounts first.
 * Timestamps that can't be parsed sort after all parsed ones.
 */
class CreationDateDescending(private val model: ManageUsersViewModel) : Comparator<UserProfile> {
    override fun compare(a: UserProfile, b: UserProfile): Int {
        // Unparseable creation dates become null; because the arguments to compareValues are
        // swapped, null accounts sort after every dated one.
        val timeA = runCatching { Instant.parse(a.creationDate) }.getOrNull()
        val timeB = runCatching { Instant.parse(b.creationDate) }.getOrNull()
        // Reversed: larger timestamp (more recent) comes first.
        return compareValues(timeB, timeA)
    }
}
