/*
 * Stores each list of join requests it receives in the AdminViewModel's _allJoinRequests state,
 * reached through that internal member, and emits nothing further.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.GroupJoinRequest
import kotlinx.coroutines.flow.FlowCollector

internal class AdminJoinRequestsCollector(private val viewModel: AdminViewModel) : FlowCollector<List<GroupJoinRequest>> {

    override suspend fun emit(value: List<GroupJoinRequest>) {
        // Each list replaces the previous value whole; nothing is merged.
        viewModel._allJoinRequests.value = value
    }
}
