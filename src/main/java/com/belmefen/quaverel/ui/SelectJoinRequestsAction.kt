/*
 * Zero-argument callback that hands its captured group to the view model's join-requests
 * selection; it keeps no state between calls.
 */
package com.belmefen.quaverel.ui

import com.belmefen.quaverel.model.Group
import com.belmefen.quaverel.viewmodel.GroupsViewModel

internal class SelectJoinRequestsAction(
    private val viewModel: GroupsViewModel,
    private val group: Group,
) : () -> Unit {
    override fun invoke() {
        viewModel.selectJoinRequestsGroup(group)
    }
}
