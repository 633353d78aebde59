/*
 * Rejects one join request through the repository, and logs a JOIN_REQUEST_REJECTED action only if
 * that call succeeds. A thrown exception writes its message into the view model's error state
 * instead.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.AdminActionType
import com.belmefen.quaverel.model.GroupJoinRequest

internal class RejectJoinRequestBlock(private val model: GroupsViewModel, private val request: GroupJoinRequest) : suspend () -> Unit {
    override suspend fun invoke() {
        try {
            model.repo.rejectJoinRequest(request.id)
        } catch (e: Exception) {
            model._error.value = e.message ?: "Unknown error"
            // Returning here skips the log, so no admin action is recorded for a rejection that
            // failed.
            return
        }
        model.logJoinRequestAction(request, AdminActionType.JOIN_REQUEST_REJECTED)
    }
}
