package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.GroupJoinRequest
import kotlin.comparisons.compareValues

/**
 * Oldest join request first, since compareValues sorts requestedAt ascending with nulls first.
 */
internal class ManageGroupsViewModel_pendingJoinRequests_1_invokeSuspend_sortedBy1<T> :
    Comparator<T> {
    override fun compare(a: T, b: T): Int =
        compareValues(
            (a as GroupJoinRequest).requestedAt,
            (b as GroupJoinRequest).requestedAt,
        )
}
