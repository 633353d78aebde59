/*
 * Decorates another collector: each list emitted here reaches downstream exactly once, after
 * filtering and sorting, even when nothing is left.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.UserProfile
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hides profiles with both names blank, then sorts by last name and first name.
 */
internal class SortedNamedUsersCollector(private val downstream: FlowCollector<List<UserProfile>>): FlowCollector<List<UserProfile>> {
    override suspend fun emit(value: List<UserProfile>) {
        // Names compare by String's natural order, which is case-sensitive ("Zoe" before "adam").
        // The sort is stable, so identical names keep their incoming order.
        downstream.emit(
            value.filter { it.firstName.isNotBlank() || it.lastName.isNotBlank() }.sortedWith(compareBy(UserLastNameSelector, UserFirstNameSelector))
        )
    }
}
