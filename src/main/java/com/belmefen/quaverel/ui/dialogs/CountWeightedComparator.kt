/*
 * Ranks actions by points times their count, largest first; an action missing from counts weighs
 * zero.
 */
package com.belmefen.quaverel.ui.dialogs

import com.belmefen.quaverel.model.EngagementAction

internal class CountWeightedComparator<T>(private val counts: Map<EngagementAction, Int>): Comparator<EngagementAction> {
    /**
     * Arguments are swapped for descending order: for example, 3 points × 4 = 12 sorts before 5
     * points × 2 = 10.
     */
    override fun compare(
        a: EngagementAction,
        b: EngagementAction
    ): Int = compareValues(
        b.points * (counts[b] ?: 0),
        a.points * (counts[a] ?: 0)
    )
}
