package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.FlagStatus
import com.belmefen.quaverel.model.FlaggedItem

/** [FlaggedItem]s for a discussion, or for one of its replies when [replyId] is set. */
data class GroupedFlag(
    val discussionId: String,
    val replyId: String,        // empty = top-level discussion; non-empty = reply
    val flags: List<FlaggedItem>
) {
    /** True when this represents a flagged reply (not the top-level discussion). */
    val isReply: Boolean get() = replyId.isNotEmpty()
    /**
     * First non-pending flag decides the status; with no flags, or all pending, status is PENDING.
     * Later differing statuses are ignored.
     */
    val status: FlagStatus get() = flags.firstOrNull { it.status != FlagStatus.PENDING }?.status ?: FlagStatus.PENDING
    val isResolved: Boolean get() = status != FlagStatus.PENDING
    /**
     * First non-blank note wins, even from a flag other than the one giving status; empty when
     * none.
     */
    val resolvedNote: String get() = flags.firstOrNull { it.resolvedNote.isNotBlank() }?.resolvedNote ?: ""
}
