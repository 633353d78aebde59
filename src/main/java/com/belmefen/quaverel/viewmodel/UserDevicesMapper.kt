/*
 * Turns each emitted map of users' device maps into sorted device lists and forwards it
 * downstream, once per upstream emission.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.UserDevice

import kotlinx.coroutines.flow.FlowCollector

class UserDevicesMapper(
    private val collector: FlowCollector<Map<String, List<UserDevice>>>,
    private val viewModel: ManageUsersViewModel,
) : FlowCollector<Map<String, Map<String, UserDevice>>> {
    override suspend fun emit(value: Map<String, Map<String, UserDevice>>) {
        // Inner device keys are dropped; only the values are kept, sorted with
        // UserDeviceComparator.
        collector.emit(value.mapValuesTo(mutableMapOf()) { (_, devices) ->
            devices.values.sortedWith(UserDeviceComparator(viewModel))
        })
    }
}
