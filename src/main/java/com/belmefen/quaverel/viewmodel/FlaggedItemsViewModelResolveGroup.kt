/*
 * Applies a moderation decision to one flagged discussion or reply. It reads the target's current
 * hidden state from the cached _allDiscussions, then hides it for REMOVED or unhides it for any
 * other status, calling the repo only when the state must change. It then resolves all the group's
 * flags, logs the resolution and refreshes.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.FlagStatus

// ===================== INTERNAL =====================

internal suspend fun FlaggedItemsViewModel.resolveGroupAction(
    group: GroupedFlag,
    newStatus: FlagStatus,
    note: String
) {
    try {
        val discussion = _allDiscussions.value.find { it.id == group.discussionId }
        // A discussion or reply missing from the cache counts as not hidden.
        val isCurrentlyHidden = if (group.isReply) {
            discussion?.replies?.find { it.id == group.replyId }?.isHidden ?: false
        } else {
            discussion?.isHidden ?: false
        }

        // If resolving as REMOVED and not already hidden → hide it
        if (newStatus == FlagStatus.REMOVED && !isCurrentlyHidden) {
            if (group.isReply) {
                // A reply whose discussion is not cached cannot be hidden, but its flags are still
                // resolved below.
                if (discussion != null) {
                    repo.hideReply(group.discussionId, group.replyId, discussion.replies)
                }
            } else {
                repo.hideDiscussion(group.discussionId)
            }
        }

        // If resolving as anything other than REMOVED → unhide if currently hidden
        if (newStatus != FlagStatus.REMOVED && isCurrentlyHidden) {
            if (group.isReply) {
                if (discussion != null) {
                    repo.unhideReply(group.discussionId, group.replyId, discussion.replies)
                }
            } else {
                repo.unhideDiscussion(group.discussionId)
            }
        }

        // Resolve all flags in this group
        repo.resolveFlags(group.flags.map { it.id }, newStatus, note)

        logResolution(group, discussion, newStatus, note)
        // Refresh comes last so the cache reloads after every repo write.
        refresh()
    } catch (e: Exception) {
        // Any failure skips the remaining steps, but repo changes already made stay in place.
        _error.value = e.message ?: "Unknown error"
    }
}
