/*
 * Renders the group at a list index as a row followed by a divider. Its join request count is
 * looked up in shared state, and its edit action is handed the shared editGroupId holder.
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

// Item content for one group in the list: the row with its join request count, then a divider.
class ManageGroupsItemRow(
    private val items: List<Group>,
    private val vm: ManageGroupsViewModel,
    private val joinRequestCountsByGroup: State<Map<String, Int>>,
    private val editGroupId: MutableState<String?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val g = items[index]
        // A group with no entry in the map shows 0, so an empty map gives 0 on every row.
        val count = joinRequestCountsByGroup.value[g.id] ?: 0
        // Keyed on vm and g, so the action is rebuilt only when either changes, not on each
        // recomposition.
        val onEdit = remember(vm, g) { ManageGroupsEditAction(vm, g, editGroupId) }
        GroupListRow(group = g, joinRequestCount = count, onEdit = onEdit)
        HorizontalDivider()
    }
}
