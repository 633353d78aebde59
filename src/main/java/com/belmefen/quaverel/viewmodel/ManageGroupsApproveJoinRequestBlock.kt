/*
 * Runs one join request approval for ManageGroupsViewModel as a suspend lambda. The repository
 * approval comes first, then the message to the requester, then the audit entry. Only a failed
 * approval stops the later steps.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.AdminActionType
import com.belmefen.quaverel.model.GroupJoinRequest

internal class ManageGroupsApproveJoinRequestBlock(
    private val viewModel: ManageGroupsViewModel,
    private val request: GroupJoinRequest,
) : suspend () -> Unit {
    /**
     * Order matters: the approval must succeed before notifying or logging, so failures never
     * record an approval.
     */
    override suspend fun invoke() {
        try {
            viewModel.repo.approveJoinRequest(request.groupId, request.id, request.requestedBy)
        } catch (e: Exception) {
            // A failed approval surfaces its message to the UI and stops here, skipping
            // notification and logging.
            viewModel._error.value = e.message ?: "Unknown error"
            return
        }
        // A failed notification must not prevent the approval from being logged
        try {
            // A failure here is only printed, because the approval is already stored and can't be
            // undone.
            viewModel.notifyRequesterOfApproval(request)
        } catch (e: Exception) {
            println("ManageGroupsViewModel: failed to notify requester of approval for group ${request.groupId}: ${e.message}")
        }
        // Reached whether or not the notification succeeded.
        viewModel.logJoinRequestAction(request, AdminActionType.JOIN_REQUEST_APPROVED)
    }
}
