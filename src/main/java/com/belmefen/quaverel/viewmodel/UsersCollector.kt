/*
 * Turns each emitted user list into the visible list, keeping four roles and sorting by role
 * order, then by full name ignoring case, before publishing it and loading missing ranks.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.UserProfile
import com.belmefen.quaverel.model.UserRole
import kotlinx.coroutines.flow.FlowCollector

internal class UsersCollector(private val viewModel: DirectoryViewModel) : FlowCollector<List<UserProfile>> {

    override suspend fun emit(all: List<UserProfile>) {
        val visible = all
            .filter {
                it.role == UserRole.MEMBER ||
                    it.role == UserRole.ADMIN ||
                    it.role == UserRole.SUPERADMIN ||
                    it.role == UserRole.RESTRICTED
            }
            .sortedWith(compareBy(
                { it.role.sortOrder },
                { (it.firstName + " " + it.lastName).trim().lowercase() },
            ))
        // This is published before ranks load, so observers get the new list before the missing
        // ranks are fetched.
        viewModel._users.value = visible
        viewModel.loadRanks(visible)
    }
}
