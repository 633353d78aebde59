/*
 * Keeps only grouped flags whose status equals the chosen filter, in their original order.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.FlagStatus

/** Applies [FlagStatus] filter: null keeps all groups. */
internal class FilterGroupsByStatus {
    operator fun invoke(
        groups: List<GroupedFlag>,
        filter: FlagStatus?,
    ): List<GroupedFlag> {
        return if (filter == null) {
            groups
        } else {
            // No match yields an empty list.
            groups.filter { it.status == filter }
        }
    }
}
