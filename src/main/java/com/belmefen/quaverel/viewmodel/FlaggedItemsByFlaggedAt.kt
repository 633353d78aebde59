/*
 * Compares flagged items by flaggedAt, for sorting or ordered collections.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.FlaggedItem

/** Orders [FlaggedItem]s oldest-first on [FlaggedItem.flaggedAt]. */
class FlaggedItemsByFlaggedAt : Comparator<FlaggedItem> {
    /**
     * compareValues ranks a null flaggedAt before any non-null one.
     */
    override fun compare(
        a: FlaggedItem,
        b: FlaggedItem,
    ): Int = compareValues(a.flaggedAt, b.flaggedAt)
}
