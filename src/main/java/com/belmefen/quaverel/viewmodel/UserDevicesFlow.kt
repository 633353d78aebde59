package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.UserDevice

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// A flow that emits the user-device map whenever the raw upstream changes, with each user's
// devices turned into a list sorted by the view model's device comparator.
class UserDevicesFlow(
    private val upstream: Flow<Map<String, Map<String, UserDevice>>>,
    private val viewModel: ManageUsersViewModel,
) : Flow<Map<String, List<UserDevice>>> {
    override suspend fun collect(collector: FlowCollector<Map<String, List<UserDevice>>>) {
        // Nothing runs until this flow is collected; each upstream map is then converted and
        // forwarded in order.
        upstream.collect(UserDevicesMapper(collector, viewModel))
    }
}
