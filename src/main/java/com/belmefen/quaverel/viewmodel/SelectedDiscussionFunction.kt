package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Discussion
import com.belmefen.quaverel.model.FlagStatus
import com.belmefen.quaverel.model.FlaggedItem

/**
 * The selected discussion, if any. Returns null when nothing is selected, the selected id is
 * not in [list], or the discussion's own flag (keyed "<id>:") has been [FlagStatus.CLEARED].
 */
internal fun selectedDiscussionFunction(
    list: List<Discussion>,
    id: String?,
    myFlags: Map<String, FlaggedItem>
): Discussion? {
    // The first discussion with a matching id wins if the list holds duplicates.
    val d =
        if (id != null) list.firstOrNull { it.id == id } else null
    // Only the discussion's own flag, keyed by its id plus a colon, can hide it; reply flags never
    // do.
    return if (d != null && myFlags[d.id + ":"]?.status == FlagStatus.CLEARED) null else d
}
