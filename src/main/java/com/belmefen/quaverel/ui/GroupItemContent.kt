/*
 * Draws one group row for a list index, followed by a divider. The owner-name map and
 * requested-join set are State values read during composition, so a change to either redraws the
 * row, while the role is fixed when the object is built. Clicking the row passes the group and the
 * shared preview state to ImagePreviewBoundsJoinAction.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import com.belmefen.quaverel.model.Group
import com.belmefen.quaverel.model.UserRole
import com.belmefen.quaverel.viewmodel.GroupsViewModel

import kotlinx.coroutines.CoroutineScope

internal class GroupItemContent(
    private val items: List<Group>,
    private val scope: CoroutineScope,
    private val viewModel: GroupsViewModel,
    private val ownerNames: State<Map<String, String>>,
    private val snackbarHostState: SnackbarHostState,
    private val role: UserRole,
    private val joinRequestedGroupIds: State<Set<String>>,
    private val groupImagePreview: androidx.compose.runtime.MutableState<GroupImagePreview?>
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // An index past the end of items throws; the caller must keep index within items.
        val group = items[index]

        GroupRow(
            group = group,
            ownerName = ownerNames.value[group.createdBy],
            description = group.description.takeIf { it.isNotBlank() },
            // The join action is remembered for every row; only members and admins get it.
            onJoin = remember(scope, viewModel, group) {
                RequestJoinAction(scope, viewModel, group, snackbarHostState)
            }.takeIf { role == UserRole.MEMBER || role.isAdmin },
            isRequested = joinRequestedGroupIds.value.contains(group.id),
            onClick = remember(group) { ImagePreviewBoundsJoinAction(group, groupImagePreview) }
        )

        HorizontalDivider(color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}
