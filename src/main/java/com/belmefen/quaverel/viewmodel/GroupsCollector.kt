/*
 * Each emitted group list overwrites the admin view model's all-groups state.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Group
import kotlinx.coroutines.flow.FlowCollector

internal class GroupsCollector(private val viewModel: AdminViewModel) : FlowCollector<List<Group>> {

    override suspend fun emit(value: List<Group>) {
        viewModel._allGroups.value = value
    }
}
