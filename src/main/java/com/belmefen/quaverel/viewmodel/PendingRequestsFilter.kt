/*
 * Keeps only groups whose status is PENDING or REJECTED. Unless the query is blank, it then
 * narrows them to groups whose name or description contains the query, ignoring case.
 */
package com.belmefen.quaverel.viewmodel

internal class PendingRequestsFilter : suspend (List<com.belmefen.quaverel.model.Group>, String) -> List<com.belmefen.quaverel.model.Group> {
    override suspend fun invoke(p1: List<com.belmefen.quaverel.model.Group>, p2: String): List<com.belmefen.quaverel.model.Group> {
        val pending = p1.filter { it.status == com.belmefen.quaverel.model.GroupStatus.PENDING || it.status == com.belmefen.quaverel.model.GroupStatus.REJECTED }
        // A blank query such as "  " skips the text match, so every pending or rejected group is
        // returned.
        return if (p2.isBlank()) pending else pending.filter { it.name.contains(p2, ignoreCase = true) || it.description.contains(p2, ignoreCase = true) }
    }
}
