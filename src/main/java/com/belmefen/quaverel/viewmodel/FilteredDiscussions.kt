package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Discussion
import com.belmefen.quaverel.model.FlagStatus
import com.belmefen.quaverel.model.FlaggedItem

/** Drops group, pinned and cleared-flag discussions; keeps only favourites when the filter is on. */
fun filteredDiscussions(list: List<Discussion>, favs: Set<String>, filterOn: Boolean, myFlags: Map<String, FlaggedItem>, pinnedId: String?): List<Discussion> {
    // Only discussions with an empty groupId are kept, and the pinned one is removed so it never
    // appears twice.
    val nonGroup = list.filter { it.groupId.isEmpty() && it.id != pinnedId }
        .filter { myFlags["${it.id}:"]?.status != FlagStatus.CLEARED }
    // The flag key is the discussion id followed by a colon, with nothing after it for a whole
    // discussion.
    return if (filterOn) nonGroup.filter { it.id in favs } else nonGroup
}
