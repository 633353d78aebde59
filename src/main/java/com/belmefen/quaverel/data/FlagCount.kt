package com.belmefen.quaverel.data

/**
 * Number of messages currently flagged by a given user, taken from
 * [FirebaseRepository.getFlagsByUser].
 *
 * On query failure returns 0 so the caller degrades to "no flags"
 * instead of crashing.
 */
suspend fun FirebaseRepository.countFlagsForUser(uid: String): Int =
    runCatching {
        // Only the list size is used; any exception from the query, not just a missing result,
        // yields 0.
        getFlagsByUser(uid).size
    }.getOrDefault(0)
