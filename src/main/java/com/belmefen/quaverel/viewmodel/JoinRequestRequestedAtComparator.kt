/*
 * Comparator for sorting join requests by the time they were requested.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.GroupJoinRequest
import kotlin.comparisons.compareValues

/**
 * Oldest join request first, since compareValues sorts requestedAt ascending with nulls first.
 */
internal class JoinRequestRequestedAtComparator : Comparator<GroupJoinRequest> {
    /**
     * Equal requestedAt values return 0, so a stable sort such as sortedWith keeps their existing
     * order.
     */
    override fun compare(a: GroupJoinRequest, b: GroupJoinRequest): Int =
        compareValues(a.requestedAt, b.requestedAt)
}
