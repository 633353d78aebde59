/*
 * Puts flagged items in descending flaggedAt order, so the most recent comes first.
 */
package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.FlaggedItem

internal class GetFlagsByUserComparator : Comparator<FlaggedItem> {
    override fun compare(a: FlaggedItem, b: FlaggedItem): Int = compareValues(b.flaggedAt, a.flaggedAt)
}
