package com.belmefen.quaverel.viewmodel

import kotlinx.coroutines.coroutineScope

/**
 * Handles `authProvider.currentUserFlow` emission: resets per-user state
 * on user change, persists the new `lastUid`, and kicks off user-specific
 * loads in parallel.
 */
internal class UserChangeHandler(private val viewModel: GroupsViewModel) {

    /**
     * Runs on every emission, including sign-out (null) and a repeat of the same uid; state is
     * cleared in all cases before reloading.
     */
    suspend operator fun invoke(userId: String?) {
        // Detect user-change: the persisted lastUid differs from the
        // user who just arrived. Their seen-timestamps must not carry
        // over. Clear both the in-memory StateFlow and the persisted
        // prefs so they're gone on the next cold start too.
        val userChanged = userId != null
            && viewModel.lastUid != null
            && userId != viewModel.lastUid
        // A first sign-in with no persisted lastUid is not a user change, so stored
        // seen-timestamps are kept.
        if (userChanged) {
            viewModel._seenTimestamps.value = emptyMap()
            viewModel.settings.seenGroupTimestamps = emptyMap()
        }
        // Persist the signed-in user id.
        if (userId != null && userId != viewModel.lastUid) {
            // Updated after the change check, since that check compares against the previous
            // value.
            viewModel.lastUid = userId
            viewModel.settings.lastAuthUid = userId
        }
        // Per-user state reset. Any future user-scoped StateFlow
        // added to this VM must be cleared here to avoid leaking
        // the prior user's data to the next sign-in.
        viewModel._groups.value = emptyList()
        viewModel._myCreatedGroups.value = emptyList()
        viewModel._joinRequestedGroupIds.value = emptySet()
        // Signed out: state stays empty and nothing is loaded.
        if (userId == null) return
        // Suspends until every child finishes; a failure in one child cancels its siblings.
        coroutineScope {
            // Load the signed-in user's groups, created groups and join requests in parallel.
            GroupSubscriptions(viewModel, userId)(this)
        }
    }
}
