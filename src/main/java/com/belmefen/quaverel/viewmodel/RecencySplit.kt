package com.belmefen.quaverel.viewmodel

/**
 * Splits [items] into (recentTop, older) by [cutoffMillis].
 *
 * - Recent: timestamp >= [cutoffMillis]
 * - Older:  the rest, in their original order
 *
 * Fallback: if every item would land in `older`, the most recent item is
 * promoted back into `recentTop` so the top strip is never empty when
 * there is any history at all.
 *
 * If [alwaysKeep] returns true for an item, that item is forced into
 * `recentTop` regardless of how old its timestamp is.
 *
 * Pure function.
 */
internal inline fun <T> partitionByRecency(
    items: List<T>,
    cutoffMillis: Long,
    timestamp: (T) -> Long,
    alwaysKeep: (T) -> Boolean = { false }
): Pair<List<T>, List<T>> {
    // Items matching alwaysKeep go to recent even when older than the cutoff, which also stops the
    // fallback from promoting anything.
    val (recent, older) = items.partition { item ->
        alwaysKeep(item) || timestamp(item) >= cutoffMillis
    }
    return if (recent.isEmpty() && older.isNotEmpty()) {
        // The non-null assertion holds because this branch runs only when older is non-empty, so
        // maxByOrNull cannot return null.
        val newest = older.maxByOrNull(timestamp)!!
        // Removal is by identity, so an equal but distinct item stays in older; with timestamp
        // ties the first maximal item is promoted.
        listOf(newest) to older.filterNot { it === newest }
    } else {
        recent to older
    }
}
