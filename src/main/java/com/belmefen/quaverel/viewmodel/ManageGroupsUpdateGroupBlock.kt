/*
 * Saves an edited group for ManageGroupsViewModel, then applies the effects of its status change
 * by comparing the saved group (capped) with the earlier record (previous). The save must succeed
 * first. After it, the creator gets points when the group enters ACTIVE, and a PENDING group that
 * moves to ACTIVE or REJECTED gets an admin action logged. Save and logging failures surface
 * through the view model's error flow.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.AdminActionType
import com.belmefen.quaverel.model.EngagementAction
import com.belmefen.quaverel.model.Group
import com.belmefen.quaverel.model.GroupStatus
import kotlinx.coroutines.CoroutineScope

/** Saves a group and records the side effects of its status change. */
internal class ManageGroupsUpdateGroupBlock(
    private val viewModel: ManageGroupsViewModel,
    private val capped: Group,
    private val previous: Group?,
    private val scope: CoroutineScope
) {
    suspend operator fun invoke() {
        try {
            // A failed save stops everything below: no points are awarded and no admin action is
            // logged.
            viewModel.repo.updateGroup(capped)
        } catch (e: Exception) {
            viewModel._error.value = e.message ?: "Unknown error"
            return
        }

        // Award points if transitioning to ACTIVE
        if (previous?.status != GroupStatus.ACTIVE && capped.status == GroupStatus.ACTIVE) {
            // Points go only on a transition into ACTIVE, including a group with no previous
            // state; runCatching discards award failures silently.
            scope.runCatching { viewModel.repo.awardPoints(capped.createdBy, EngagementAction.CREATE_GROUP) }
        }

        // Reached after the award attempt, which runCatching runs inside this coroutine rather
        // than launching it.
        try {
            // Only PENDING to ACTIVE or REJECTED logs an admin action, credited to the previous
            // record's creator.
            when (previous?.status) {
                // For example, PENDING to ACTIVE awards points and logs GROUP_REQUEST_APPROVED,
                // ACTIVE to ACTIVE does neither, and REJECTED to ACTIVE awards points but logs
                // nothing.
                GroupStatus.PENDING -> when (capped.status) {
                    // previous can't be null in this branch because its status matched PENDING, so
                    // previous.createdBy is the person who asked for the group.
                    GroupStatus.ACTIVE   -> viewModel.logGroupRequestAction(capped, previous.createdBy, AdminActionType.GROUP_REQUEST_APPROVED)
                    GroupStatus.REJECTED -> viewModel.logGroupRequestAction(capped, previous.createdBy, AdminActionType.GROUP_REQUEST_REJECTED)
                    else                 -> Unit
                }
                else -> Unit
            }
        } catch (e: Exception) { viewModel._error.value = e.message ?: "Unknown error" }
    }
}
