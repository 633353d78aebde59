/*
 * Approves a join request, then notifies the requester and logs the admin action.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.AdminActionType
import com.belmefen.quaverel.model.GroupJoinRequest

internal suspend fun GroupsViewModel.approveJoinRequestAndNotify(request: GroupJoinRequest) {
    try { repo.approveJoinRequest(request.groupId, request.id, request.requestedBy) }
    catch (e: Exception) { _error.value = e.message ?: "Unknown error"; return }
    try { notifyRequesterOfApproval(request) }
    catch (e: Exception) { println("GroupsViewModel: failed to notify requester of approval for group ${request.groupId}: ${e.message}") }
    logJoinRequestAction(request, AdminActionType.JOIN_REQUEST_APPROVED)
}
