/*
 * Saves a new discussion flag, stamped with the current time and awarding engagement points, when
 * no flag exists; otherwise it only rewrites the existing flag's trimmed reason, both through the
 * view model's repository.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.EngagementAction
import com.belmefen.quaverel.model.FlaggedItem
import kotlin.time.Clock

suspend fun flagDiscussion(existing: FlaggedItem?, viewModel: DiscussionsViewModel, reason: String, discussionId: String, uid: String) {
    try {
        if (existing == null) {
            viewModel.repo.saveFlag(
                FlaggedItem(discussionId = discussionId, reason = reason.trim(), flaggedBy = uid, flaggedAt = Clock.System.now().toEpochMilliseconds())
            )
            // A failure to award points does not fail the flag
            runCatching { viewModel.repo.awardPoints(uid, EngagementAction.FLAG_ITEM) }
        } else viewModel.repo.updateFlagReason(existing.id, reason.trim())
    } catch (e: Exception) {
        // Exceptions from saving or updating are reported through the view model's error state
        // rather than thrown to the caller.
        viewModel._error.value = e.message ?: "Unknown error"
    }
}
