/*
 * Renders one group row of a lazy-list section from the list it captured. It passes that group's
 * join-request count and a remembered edit callback. The callback writes the screen's shared
 * editGroupId state, which the screen reads to open its edit dialog. The screen builds one
 * instance per composition and calls it from each item lambda with the item index.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.belmefen.quaverel.model.Group
import com.belmefen.quaverel.viewmodel.ManageGroupsViewModel

class ManageGroupsOtherItemRow(
    private val items: List<Group>,
    private val vm: ManageGroupsViewModel,
    private val joinRequestCountsByGroup: State<Map<String, Int>>,
    private val editGroupId: MutableState<String?>,
) {
    /**
     * The item scope is accepted but not used; the row needs only the index.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws if index is outside items; the list size given to the lazy list must match.
        val g = items[index]
        // Missing entries in the count map fall back to zero.
        val count = joinRequestCountsByGroup.value[g.id] ?: 0
        // Remembered per vm and g, so GroupListRow receives a stable callback while neither
        // changes.
        val onEdit = remember(vm, g) { ManageGroupsEditAction(vm, g, editGroupId) }
        GroupListRow(group = g, joinRequestCount = count, onEdit = onEdit)
        // Every row ends with its own divider, so the last row of the section has one too.
        HorizontalDivider()
    }
}
