package com.belmefen.quaverel.viewmodel

import java.util.concurrent.CancellationException

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

// Collects the groups flow, retrying after 3 s on failure; returns once the flow completes.
internal suspend fun AdminViewModel.collectGroups() {
    while (true) {
        try {
            repo.groupsFlow.collect { groups ->
                _state.update { it.copy(groups = groups, isGroupsLoading = false, groupsError = null) }
            }
            return
        } catch (e: CancellationException) {
            // Rethrown so cancelling the scope stops the loop instead of being swallowed by the
            // generic catch and retried.
            throw e
        } catch (_: Exception) {
            // Other failures wait 3 s, then collect again from scratch.
            delay(3000)
        }
    }
}
