package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Poll

/**
 * Pure function, no Compose dependencies.
 *
 * Filters the given list of polls by title, ignoring case, and sorts it in descending order.
 *
 * @param polls List of polls
 * @param query Search string; a blank query keeps all polls
 * @return Filtered and sorted list of polls
 */
suspend fun filterPolls(
    polls: List<Poll>,
    query: String,
): List<Poll> {
    // A query of only spaces counts as blank and keeps every poll, not just titles containing
    // spaces.
    val filteredPolls = if (query.isNotBlank()) {
        polls.filter {
            it.title.contains(query, ignoreCase = true)
        }
    } else {
        polls
    }
    // Newest first by createdAt; sortedByDescending is stable, so polls with equal timestamps keep
    // their input order, and a new list is always returned.
    return filteredPolls.sortedByDescending { it.createdAt }
}
