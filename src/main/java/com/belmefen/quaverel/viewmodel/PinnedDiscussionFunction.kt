package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Discussion

/** Pinned discussion, or null when no id is pinned or it is not in [list]. */
internal fun pinnedDiscussionFunction(list: List<Discussion>, pinnedId: String?): Discussion? {
    // An empty pinned id counts as no pin, the same as null; a missing id also gives null.
    return pinnedId?.takeIf { it.isNotEmpty() }?.let { id -> list.firstOrNull { it.id == id } }
}
