package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Announcement

/**
 * Filter/sort logic behind the announcements list of [ManageAnnouncementsViewModel].
 *
 * Rules:
 * - Blank query → return all items unchanged (still sorted).
 * - Non-blank query → keep only items whose `title` or `body` contains the query,
 *   case-insensitively.
 * - Result is always sorted by `startDate` descending (most recent first).
 */
internal fun filterAnnouncements(all: List<Announcement>, rawQuery: String): List<Announcement> {
    val filtered = if (rawQuery.isBlank()) {
        all
    } else {
        // The query is matched as given, not trimmed, so surrounding spaces in a non-blank query
        // must appear in the title or body too.
        all.filter { item ->
            item.title.contains(rawQuery, ignoreCase = true) ||
                item.body.contains(rawQuery, ignoreCase = true)
        }
    }
    // sortedByDescending is stable, so items with equal startDate keep their input order.
    return filtered.sortedByDescending { item -> item.startDate }
}
