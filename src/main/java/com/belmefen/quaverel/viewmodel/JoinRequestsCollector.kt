/*
 * Reacts to each map of join requests keyed by group id. It first clears the selected
 * join-requests group once that group has no requests, whether its entry is missing or empty. It
 * then fetches profiles only for requesters whose profiles are not yet cached and merges them into
 * the view model's profile map.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.GroupJoinRequest

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class JoinRequestsCollector(
    private val viewModel: GroupsViewModel,
    private val scope: CoroutineScope,
) : FlowCollector<Map<String, List<GroupJoinRequest>>> {

    override suspend fun emit(requestsByGroup: Map<String, List<GroupJoinRequest>>) {
        viewModel._joinRequestsGroup.value?.let { selected ->
            if (requestsByGroup[selected.id].isNullOrEmpty()) viewModel._joinRequestsGroup.value = null
        }
        val allUids = requestsByGroup.values.flatten().map { it.requestedBy }.toSet()
        val missing = allUids - viewModel._joinRequestUserProfiles.value.keys
        if (missing.isNotEmpty()) {
            // A failed or null lookup is dropped, so that uid stays missing and is fetched again
            // on the next emission.
            val fetched = missing.mapNotNull { uid ->
                runCatching { viewModel.repo.getUser(uid) }.getOrNull()?.let { uid to it }
            }.toMap()
            viewModel._joinRequestUserProfiles.value = viewModel._joinRequestUserProfiles.value + fetched
        }
    }
}
