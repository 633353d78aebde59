/*
 * Starts three coroutines in the given scope, each collecting one repository flow under
 * collectWithRetry and writing each emitted value into a GroupsViewModel state field. The
 * group-list collector also refreshes the selected group and seeds seen timestamps for this user.
 */
package com.belmefen.quaverel.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class GroupSubscriptions(
    private val viewModel: GroupsViewModel,
    private val userId: String,
) {
    /**
     * Launches the three group subscriptions (group list, owned groups, pending join requests),
     * each wrapped in the repository's retry handling.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // Each launch returns at once, so invoke finishes before any flow emits.
        scope.launch {
            viewModel.repo.collectWithRetry("groups flow") {
                viewModel.repo.getGroupsFlow().collect { groups ->
                    viewModel._groups.value = groups.sortedBy { it.name }
                    viewModel._selectedGroup.value?.let { sel ->
                        groups.firstOrNull { it.id == sel.id }?.let {
                            // The reference check reassigns only when the list holds a different
                            // object with that id.
                            if (it !== sel) viewModel._selectedGroup.value = it
                        }
                    }
                    viewModel.seedSeenTimestampsIfFresh(groups, userId)
                }
            }
        }
        scope.launch {
            viewModel.repo.collectWithRetry("my created groups flow") {
                viewModel.repo.getMyCreatedGroupsFlow(userId).collect { viewModel._myCreatedGroups.value = it }
            }
        }
        scope.launch {
            viewModel.repo.collectWithRetry("my join requests flow") {
                viewModel.repo.getMyJoinRequestsFlow(userId).collect { viewModel._joinRequestedGroupIds.value = it }
            }
        }
    }
}
