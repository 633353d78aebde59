/*
 * Keeps groups whose name or description contains the query, ignoring case; a blank query returns
 * the list unchanged.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Group

internal fun filterGroups(groups: List<Group>, q: String): List<Group> =
    if (q.isBlank()) groups
    else groups.filter { g ->
        g.name.contains(q, ignoreCase = true) ||
                g.description.contains(q, ignoreCase = true)
    }
