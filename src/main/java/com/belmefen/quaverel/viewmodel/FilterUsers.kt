/*
 * Keeps users whose first or last name contains the query, ignoring case.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.UserProfile

private fun filterUsers(
    users: List<UserProfile>,
    query: String,
): List<UserProfile> {
    // An empty or whitespace-only query returns the input list unfiltered.
    if (query.isBlank()) return users
    return users.filter {
        it.firstName.contains(query, ignoreCase = true) ||
            it.lastName.contains(query, ignoreCase = true)
    }
}
