/*
 * Sorts flagged items newest first by comparing flaggedAt with the arguments swapped.
 */
package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.FlaggedItem

internal class GetFlaggedItemsComparator : Comparator<FlaggedItem> {
    /**
     * With b before a, a later flaggedAt ranks earlier in the list.
     */
    override fun compare(a: FlaggedItem, b: FlaggedItem): Int = compareValues(b.flaggedAt, a.flaggedAt)
}
