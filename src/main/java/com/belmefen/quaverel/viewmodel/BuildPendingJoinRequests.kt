/*
 * Pairs each join request for the given group with the requester's profile, ordered by request
 * time, oldest first.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.GroupJoinRequest
import com.belmefen.quaverel.model.UserProfile

internal fun buildPendingJoinRequests(
    groupId: String?,
    reqs: List<com.belmefen.quaverel.model.GroupJoinRequest>,
    users: List<com.belmefen.quaverel.model.UserProfile>,
): List<Pair<GroupJoinRequest, UserProfile>> {
    if (groupId == null) return emptyList()
    // If uids repeat, the last profile wins; requests whose requester has no profile are dropped
    // below.
    val userMap = users.associateBy { it.uid }
    return reqs
        .filter { it.groupId == groupId }
        .sortedBy { it.requestedAt }
        .mapNotNull { req -> userMap[req.requestedBy]?.let { req to it } }
}
