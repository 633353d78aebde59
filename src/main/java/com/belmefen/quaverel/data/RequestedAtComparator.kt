/*
 * Orders GroupJoinRequest objects by requestedAt in ascending order. Other argument types fail the
 * cast with ClassCastException.
 */
package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.GroupJoinRequest

internal class RequestedAtComparator : Comparator<Any> {
    override fun compare(a: Any, b: Any): Int {
        val x = a as GroupJoinRequest
        val y = b as GroupJoinRequest
        return compareValues(x.requestedAt, y.requestedAt)
    }
}
