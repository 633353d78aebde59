package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.FlagStatus
import com.belmefen.quaverel.model.FlaggedItem

/** Reply ids in discussion [id] that have a [FlagStatus.PENDING] flag in [myFlags]. */
internal fun pendingFlaggedReplyIdsFunction(id: String?, myFlags: Map<String, FlaggedItem>): Set<String> {
    // Empty reply ids are left out, so flags on the discussion itself never show up as replies; a
    // null id gives an empty set.
    return if (id == null) emptySet()
    else myFlags.values
        .filter { it.discussionId == id && it.replyId.isNotEmpty() && it.status == FlagStatus.PENDING }
        .map { it.replyId }
        .toSet()
}
