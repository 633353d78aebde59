package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Group

/**
 * Internal: start the realtime group listener. Each non-null update
 * replaces the current group and reloads the poster names.
 */
internal suspend fun GroupDetailViewModel.runGroupListener(group: Group) {
    repo.collectWithRetry("group listener for ${group.id}") {
        // Runs inside collectWithRetry so a failed stream is restarted instead of ending the
        // listener.
        repo.getGroupFlow(group.id).collect { updated ->
            if (updated != null) {
                _group.value = updated
                // Names are reloaded on every update because new posts may bring posters not yet
                // loaded.
                loadPosterNames(updated)
            }
        }
    }
}
