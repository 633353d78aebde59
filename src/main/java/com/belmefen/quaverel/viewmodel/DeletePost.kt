package com.belmefen.quaverel.viewmodel

import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.group_pinned_delete_blocked
import com.belmefen.quaverel.model.Group
import org.jetbrains.compose.resources.getString

/**
 * Internal: deletion of a top-level [com.belmefen.quaverel.model.GroupPost].
 * Refuses to delete the currently-pinned post (the user must unpin
 * first). Failures surface the underlying exception's message.
 */
internal suspend fun GroupDetailViewModel.runDeletePost(group: Group, postId: String) {
    // Checked before any repository call, so a pinned post is never touched and the user sees the
    // blocked message.
    if (group.pinnedPostId == postId) {
        _error.value = getString(Res.string.group_pinned_delete_blocked)
        return
    }
    try {
        // The current post list is passed along with the id, so the repository works from the
        // group as loaded.
        repo.deleteGroupPost(group.id, postId, group.posts)
    } catch (e: Exception) {
        // A null exception message falls back to a fixed text so the error state is never left
        // blank.
        _error.value = e.message ?: "Unknown error"
    }
}
