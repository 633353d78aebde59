/*
 * Returns the first post matching the selected id, or null when the id is null or unmatched.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.HelpPost

internal fun findSelectedPost(posts: List<HelpPost>, selectedPostId: String?): HelpPost? {
    return selectedPostId?.let { selectedId -> posts.firstOrNull { it.id == selectedId } }
}
