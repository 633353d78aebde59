/*
 * Wraps the edit step in a callable object, so a row can remember one instance as its click
 * handler; each call selects the group in the view model, then sets the shared dialog id.
 */
package com.belmefen.quaverel.ui

import androidx.compose.runtime.MutableState

import com.belmefen.quaverel.model.Group
import com.belmefen.quaverel.viewmodel.ManageGroupsViewModel

/** Selects the group in the view model (for its join requests) and opens its edit dialog. */
internal class ManageGroupsEditAction(
    private val vm: ManageGroupsViewModel,
    private val group: Group,
    private val editGroupId: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        // The selection is made before the id is set, so the dialog, opened through the id, shows
        // this group's join requests.
        vm.selectGroupForEdit(group)
        editGroupId.value = group.id
    }
}
