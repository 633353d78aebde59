/*
 * Collects the view model's flows into state and keeps three local states that rows write and the
 * dialogs below read: the id of the group being edited, the group awaiting delete confirmation,
 * and an image preview. A lazy column lists four titled sections (pending, all others, rejected,
 * archived), building rows with helper row objects. After the scaffold, dialogs are composed only
 * while their state is set. They are the edit dialog with its nested join-requests dialog, then
 * the delete confirmation, the image preview and the error dialog. Choices made in the dialogs go
 * back to the view model, whose flows then refresh the lists.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.cancel
import quaverel.composeapp.generated.resources.cd_group_image
import quaverel.composeapp.generated.resources.delete
import quaverel.composeapp.generated.resources.error_message
import quaverel.composeapp.generated.resources.error_title
import quaverel.composeapp.generated.resources.group_approve
import quaverel.composeapp.generated.resources.group_reject
import quaverel.composeapp.generated.resources.groups_section_all
import quaverel.composeapp.generated.resources.manage_groups
import quaverel.composeapp.generated.resources.manage_groups_archived
import quaverel.composeapp.generated.resources.manage_groups_archived_on
import quaverel.composeapp.generated.resources.manage_groups_delete_group
import quaverel.composeapp.generated.resources.manage_groups_delete_group_confirm_message
import quaverel.composeapp.generated.resources.manage_groups_delete_group_confirm_title
import quaverel.composeapp.generated.resources.manage_groups_join_requests
import quaverel.composeapp.generated.resources.manage_groups_pending
import quaverel.composeapp.generated.resources.manage_groups_rejected
import quaverel.composeapp.generated.resources.ok
import com.belmefen.quaverel.model.Group
import com.belmefen.quaverel.model.GroupStatus
import com.belmefen.quaverel.ui.components.AppTopBar
import com.belmefen.quaverel.ui.components.LastFetchedRow
import com.belmefen.quaverel.ui.dialogs.ConfirmDialog
import com.belmefen.quaverel.ui.dialogs.ImagePreviewDialog
import com.belmefen.quaverel.ui.dialogs.JoinRequestsDialog
import com.belmefen.quaverel.viewmodel.ManageGroupsViewModel
import com.belmefen.shared.core.toDisplayDateString
import org.jetbrains.compose.resources.stringResource

/**
 * Admin group management: approve or reject requested groups, answer join requests, delete a
 * group (it is archived first), and the archive of deleted groups.
 */
@Composable
fun ManageGroupsScreen(vm: ManageGroupsViewModel, onBack: () -> Unit) {
    val pending by vm.pendingGroups.collectAsStateWithLifecycle()
    val others by vm.otherGroups.collectAsStateWithLifecycle()
    val rejected by vm.rejectedGroups.collectAsStateWithLifecycle()
    val archived by vm.archivedGroups.collectAsStateWithLifecycle()
    val joinRequests by vm.pendingJoinRequests.collectAsStateWithLifecycle()
    val error by vm.error.collectAsStateWithLifecycle()
    val isRefreshing by vm.isRefreshing.collectAsStateWithLifecycle()
    val lastFetchedAt by vm.lastFetchedAt.collectAsStateWithLifecycle()
    // Kept as a State object rather than unwrapped with by, because the row objects take the State
    // and read its value themselves.
    val joinRequestCounts = vm.joinRequestCountsByGroup.collectAsStateWithLifecycle()
    // Holds an id, not a Group, so the edit dialog looks the current copy up in the lists on each
    // composition and shows fresh data after an update.
    val editGroupId = remember { mutableStateOf<String?>(null) }
    val confirmDeleteGroup = remember { mutableStateOf<Group?>(null) }
    // Passed to the rejected rows, which set it. The preview dialog below clears it on dismiss.
    val groupImagePreview = remember { mutableStateOf<GroupImagePreview?>(null) }
    // It is set only by the edit dialog's join-requests button and cleared only by the
    // join-requests dialog's dismiss.
    var showJoinRequests by remember { mutableStateOf(false) }

    Scaffold(topBar = { AppTopBar(title = { Text(stringResource(Res.string.manage_groups)) }, onBack = onBack, showMoreMenu = false) }) { padding ->
        LazyColumn(Modifier.fillMaxSize().padding(padding)) {
            // The refresh action and the refreshing flag go to the row, so it can start a reload
            // and show that one is running.
            item { LastFetchedRow(lastFetchedAt, vm::refresh, isRefreshing) }
            groupSectionTitle(Res.string.manage_groups_pending, pending.isEmpty())
            // The row object is rebuilt with each composition of the list content, so it captures
            // the same pending list whose size is given as the item count, keeping indexes in
            // range.
            val pendingRow = ManageGroupsItemRow(pending, vm, joinRequestCounts, editGroupId)
            items(pending.size, contentType = ManageGroupsItemContentType(ManageGroupsNoKey, pending)) { pendingRow(this, it) }
            groupSectionTitle(Res.string.groups_section_all, others.isEmpty())
            val otherRow = ManageGroupsOtherItemRow(others, vm, joinRequestCounts, editGroupId)
            items(others.size, contentType = ManageGroupsItemContentType(ManageGroupsNoKey, others)) { otherRow(this, it) }
            groupSectionTitle(Res.string.manage_groups_rejected, rejected.isEmpty())
            val rejectedRow = RejectedGroupItemContent(rejected, confirmDeleteGroup, groupImagePreview)
            // Rejected rows receive the delete-confirmation and image-preview states, so they can
            // open those dialogs directly.
            items(rejected.size) { rejectedRow(this, it) }
            groupSectionTitle(Res.string.manage_groups_archived, archived.isEmpty())
            items(archived.size) {
                // Archived rows are drawn inline, without a helper row object or a content type.
                val a = archived[it]
                Column(Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
                    Text(a.name, style = MaterialTheme.typography.titleMedium)
                    Text(
                        stringResource(Res.string.manage_groups_archived_on, toDisplayDateString(a.rejectedAt)),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
                HorizontalDivider()
            }
        }
    }

    // closeEdit clears both the local id and the view model's selection. The edit dialog is shown
    // only while the id matches a group in pending, others or rejected. If the group leaves those
    // lists, for example once it is archived, the dialog disappears on its own.
    val closeEdit = { editGroupId.value = null; vm.selectGroupForEdit(null) }
    (pending + others + rejected).firstOrNull { it.id == editGroupId.value }?.let { g ->
        AlertDialog(
            onDismissRequest = closeEdit,
            title = { Text(g.name) },
            text = {
                Column {
                    // Only a pending group gets approve and reject. Each sends a copy with the new
                    // status to the view model and then closes the dialog.
                    if (g.status == GroupStatus.PENDING) {
                        TextButton(onClick = { vm.updateGroup(g.copy(status = GroupStatus.ACTIVE)); closeEdit() }) {
                            Text(stringResource(Res.string.group_approve))
                        }
                        TextButton(onClick = { vm.updateGroup(g.copy(status = GroupStatus.REJECTED)); closeEdit() }) {
                            Text(stringResource(Res.string.group_reject))
                        }
                    }
                    // joinRequests is the view model's pending list. The button is hidden when the
                    // list is empty and otherwise shows its size in brackets, for example "(3)".
                    if (joinRequests.isNotEmpty()) TextButton(onClick = { showJoinRequests = true }) {
                        Text("${stringResource(Res.string.manage_groups_join_requests)} (${joinRequests.size})")
                    }
                    // The group is stored before the edit dialog closes, so the confirmation
                    // dialog below appears as the edit dialog goes away.
                    TextButton(onClick = { confirmDeleteGroup.value = g; closeEdit() }) {
                        Text(stringResource(Res.string.manage_groups_delete_group), color = MaterialTheme.colorScheme.error)
                    }
                }
            },
            confirmButton = { TextButton(onClick = closeEdit) { Text(stringResource(Res.string.ok)) } },
        )
        if (showJoinRequests) {
            // The requests are the first item of each pair. Profiles come from the second, with
            // nulls dropped and keyed by uid, so a request without a profile has no map entry.
            JoinRequestsDialog(
                group = g,
                requests = joinRequests.map { it.first },
                userProfiles = joinRequests.mapNotNull { it.second }.associateBy { it.uid },
                onApprove = vm::approveJoinRequest,
                onReject = vm::rejectJoinRequest,
                onDismiss = { showJoinRequests = false },
            )
        }
    }
    // Only confirm calls deleteGroup. Both confirm and dismiss clear the state, which closes the
    // dialog.
    confirmDeleteGroup.value?.let { g ->
        ConfirmDialog(
            title = stringResource(Res.string.manage_groups_delete_group_confirm_title),
            message = stringResource(Res.string.manage_groups_delete_group_confirm_message),
            onConfirm = { vm.deleteGroup(g); confirmDeleteGroup.value = null },
            confirmText = stringResource(Res.string.delete),
            onDismiss = { confirmDeleteGroup.value = null },
            dismissText = stringResource(Res.string.cancel),
        )
    }
    groupImagePreview.value?.let {
        ImagePreviewDialog(model = it.imageUrl, contentDescription = stringResource(Res.string.cd_group_image), onDismiss = { groupImagePreview.value = null })
    }
    // The dialog stays while the view model's error is non-null. Confirm and dismiss both clear
    // it, and that closes the dialog.
    error?.let {
        ConfirmDialog(
            message = stringResource(Res.string.error_message, it),
            onConfirm = vm::clearError,
            confirmText = stringResource(Res.string.ok),
            onDismiss = vm::clearError,
            title = stringResource(Res.string.error_title),
        )
    }
}
