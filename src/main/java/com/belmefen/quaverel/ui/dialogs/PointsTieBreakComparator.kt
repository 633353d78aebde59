/*
 * Wraps another action comparator and breaks its ties by points, with the higher points first.
 */
package com.belmefen.quaverel.ui.dialogs

import com.belmefen.quaverel.model.EngagementAction

internal class PointsTieBreakComparator<T>(private val previous: Comparator<EngagementAction>): Comparator<EngagementAction> {
    /**
     * For example, if previous returns 0 for actions worth 4 and 7 points, the 7-point action
     * sorts first.
     */
    override fun compare(
        a: EngagementAction,
        b: EngagementAction
    ): Int = previous
        .compare(a, b)
        .takeIf { it != 0 } ?:
            compareValues(b.points, a.points)
}
