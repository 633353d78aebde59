/*
 * Draws one group row plus a divider, where only groups whose status is REJECTED get a description
 * and a delete action. The delete action only receives the group and the shared confirmDeleteGroup
 * state; nothing is removed directly here.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.belmefen.quaverel.model.Group
import com.belmefen.quaverel.model.GroupStatus

internal class RejectedGroupItemContent(
    private val items: List<Group>,
    private val confirmDeleteGroup: androidx.compose.runtime.MutableState<Group?>,
    private val groupImagePreview: androidx.compose.runtime.MutableState<GroupImagePreview?>
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        val group = items[index]

        GroupRow(
            group = group,
            description = group.description.takeIf { group.status == GroupStatus.REJECTED && it.isNotBlank() },
            onDelete = if (group.status == GroupStatus.REJECTED) {
                remember(group) { DeleteGroupAction(group, confirmDeleteGroup) }
            } else {
                null
            },
            onClick = remember(group) { ImagePreviewBoundsJoinAction(group, groupImagePreview) }
        )

        HorizontalDivider(color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}
