/*
 * Handles each emitted group by loading it into the group detail view model, then navigating to
 * the group detail destination.
 */
package com.belmefen.quaverel

import com.belmefen.quaverel.model.Group
import com.belmefen.quaverel.viewmodel.GroupDetailViewModel
import com.belmefen.quaverel.viewmodel.MainNavigation
import kotlinx.coroutines.flow.FlowCollector

class GroupSelectedCollector(
    private val groupDetailVm: GroupDetailViewModel,
    private val onNavigate: (MainNavigation) -> Unit,
) : FlowCollector<Group> {
    override suspend fun emit(value: Group) {
        // The group is set first, so the view model already holds it when the navigation call
        // runs.
        groupDetailVm.setGroup(value)
        onNavigate(MainNavigation.GroupDetail)
    }
}
