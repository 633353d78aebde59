/*
 * Runs one join request rejection for ManageGroupsViewModel as a suspend lambda: the repository
 * call first, then an audit entry of type JOIN_REQUEST_REJECTED.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.AdminActionType
import com.belmefen.quaverel.model.GroupJoinRequest

internal class ManageGroupsRejectJoinRequestBlock(
    private val viewModel: ManageGroupsViewModel,
    private val request: GroupJoinRequest,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // Rejection failures report to the UI and skip logging, so only completed rejections are
        // recorded.
        try {
            // Only the request id is passed, and unlike approval no message is sent to the
            // requester.
            viewModel.repo.rejectJoinRequest(request.id)
        } catch (e: Exception) {
            viewModel._error.value = e.message ?: "Unknown error"
            return
        }
        viewModel.logJoinRequestAction(request, AdminActionType.JOIN_REQUEST_REJECTED)
    }
}
