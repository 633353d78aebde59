/*
 * Does the same for a reply, but a new flag also carries the replyId alongside its discussionId;
 * saving or updating goes through the view model's repository, and any exception is turned into
 * the view model's error message.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.EngagementAction
import com.belmefen.quaverel.model.FlaggedItem
import kotlin.time.Clock

suspend fun flagReply(existing: FlaggedItem?, viewModel: DiscussionsViewModel, reason: String, discussionId: String, replyId: String, uid: String) {
    try {
        // A non-null existing flag keeps its original flaggedAt and earns no further points; only
        // its reason changes.
        if (existing == null) {
            viewModel.repo.saveFlag(
                FlaggedItem(discussionId = discussionId, replyId = replyId, reason = reason.trim(), flaggedBy = uid, flaggedAt = Clock.System.now().toEpochMilliseconds())
            )
            // A failure to award points does not fail the flag
            runCatching { viewModel.repo.awardPoints(uid, EngagementAction.FLAG_ITEM) }
        } else viewModel.repo.updateFlagReason(existing.id, reason.trim())
    } catch (e: Exception) {
        viewModel._error.value = e.message ?: "Unknown error"
    }
}
