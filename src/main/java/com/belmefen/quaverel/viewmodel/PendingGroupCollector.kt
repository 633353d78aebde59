/*
 * Pairs a pending group id from notification routing with the loaded groups. Once both are
 * present, it clears the pending id, selects the matching group and emits it for navigation to the
 * detail screen.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Group
import com.belmefen.quaverel.platform.NotificationRouter

import kotlinx.coroutines.flow.FlowCollector

internal class PendingGroupCollector(
    private val viewModel: GroupsViewModel,
) : FlowCollector<Pair<String?, List<Group>>> {

    override suspend fun emit(pair: Pair<String?, List<Group>>) {
        val (pendingId, loadedGroups) = pair
        // The pending id is left in place while groups are still empty, so it is handled on a
        // later emission.
        if (pendingId == null || loadedGroups.isEmpty()) return
        // Cleared before the lookup, so an id missing from the loaded groups is discarded and not
        // retried.
        NotificationRouter.setPendingGroupId(null)
        val target = loadedGroups.firstOrNull { it.id == pendingId }
        if (target == null) {
            println("GroupsViewModel: pushed group $pendingId not found in loaded groups")
            return
        }
        viewModel.selectGroup(target)
        viewModel._navigateToDetail.tryEmit(target)
    }
}
