/*
 * Builds the groups screen from GroupsViewModel flows: a search field, then four sections
 * (managed, member, suggested, waiting for approval), each titled only when non-empty, followed by
 * dialogs. Managed and member groups share one local row builder that opens the group and shows
 * the owner name, the unread dot and the join request count. Suggested groups and the user's own
 * requests get their rows from separate item builders, which share the same snackbar, coroutine
 * scope and image preview state. Each dialog is composed after the Scaffold and shows while its
 * state is non-null or true, and closing it resets that state.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.cancel
import quaverel.composeapp.generated.resources.cd_group_image
import quaverel.composeapp.generated.resources.delete
import quaverel.composeapp.generated.resources.error_message
import quaverel.composeapp.generated.resources.error_title
import quaverel.composeapp.generated.resources.group_delete_rejected_confirm
import quaverel.composeapp.generated.resources.group_description_hint
import quaverel.composeapp.generated.resources.group_name_hint
import quaverel.composeapp.generated.resources.group_open_checkbox
import quaverel.composeapp.generated.resources.groups
import quaverel.composeapp.generated.resources.groups_no_groups
import quaverel.composeapp.generated.resources.groups_section_managed
import quaverel.composeapp.generated.resources.groups_section_member
import quaverel.composeapp.generated.resources.groups_section_suggested
import quaverel.composeapp.generated.resources.ok
import quaverel.composeapp.generated.resources.request_group
import quaverel.composeapp.generated.resources.request_group_title
import quaverel.composeapp.generated.resources.search_hint
import quaverel.composeapp.generated.resources.waiting_approval
import com.belmefen.quaverel.model.Group
import com.belmefen.quaverel.model.UserRole
import com.belmefen.quaverel.ui.components.AppTopBar
import com.belmefen.quaverel.ui.dialogs.ConfirmDialog
import com.belmefen.quaverel.ui.dialogs.ImagePreviewDialog
import com.belmefen.quaverel.ui.dialogs.JoinRequestsDialog
import com.belmefen.quaverel.viewmodel.GroupsViewModel
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

/**
 * The groups list: groups the user manages (with their pending join requests) and belongs to,
 * which open on a tap; other groups to ask to join; the user's own group requests; and a dialog
 * to request a new group.
 */
@Composable
fun GroupsScreen(
    vm: GroupsViewModel,
    role: UserRole,
    onBack: () -> Unit,
    onGroupSelected: (Group) -> Unit,
) {
    val managed by vm.managedGroups.collectAsStateWithLifecycle()
    val member by vm.memberGroups.collectAsStateWithLifecycle()
    val others by vm.otherGroups.collectAsStateWithLifecycle()
    val requests by vm.pendingGroups.collectAsStateWithLifecycle()
    val unread by vm.unreadGroupIds.collectAsStateWithLifecycle()
    val query by vm.searchQuery.collectAsStateWithLifecycle()
    val pendingJoinRequests by vm.pendingJoinRequests.collectAsStateWithLifecycle()
    val joinRequestsGroup by vm.joinRequestsGroup.collectAsStateWithLifecycle()
    val requesterProfiles by vm.joinRequestUserProfiles.collectAsStateWithLifecycle()
    val error by vm.error.collectAsStateWithLifecycle()
    // These two are kept as State objects rather than delegated values. OpenableRow reads
    // ownerNames.value per row, and the State objects themselves are handed to GroupItemContent.
    val ownerNames = vm.ownerNames.collectAsStateWithLifecycle()
    val joinRequestedGroupIds = vm.joinRequestedGroupIds.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    // Shared between the row actions and the preview dialog below. A non-null value shows its
    // imageUrl, and dismissing the dialog sets the value back to null.
    val groupImagePreview = remember { mutableStateOf<GroupImagePreview?>(null) }
    // Holds the request chosen for deletion until the confirm dialog is answered either way.
    val confirmDeleteGroup = remember { mutableStateOf<Group?>(null) }
    var showRequestGroup by remember { mutableStateOf(false) }
    // Remembered on vm and onGroupSelected, so rows get a stable lambda. The view model records
    // the selection before the navigation callback runs.
    val onSelect: (Group) -> Unit = remember(vm, onGroupSelected) { { vm.selectGroup(it); onGroupSelected(it) } }

    // A local composable, so it reads the screen's collected state directly instead of taking it
    // as parameters. It is used for both managed and member groups.
    @Composable
    fun OpenableRow(g: Group) {
        // Each action is remembered on the group, so a changed group value gets fresh actions
        // while an unchanged one reuses them across recompositions. The owner name is looked up by
        // createdBy. A group absent from pendingJoinRequests gets a count of 0, which hides the
        // requests button.
        GroupRow(
            group = g,
            onClick = remember(g) { ImagePreviewBoundsJoinAction(g, groupImagePreview) },
            ownerName = ownerNames.value[g.createdBy],
            onOpen = remember(g) { GroupSelectAction(onSelect, g) },
            isUnread = g.id in unread,
            joinRequestCount = pendingJoinRequests[g.id]?.size ?: 0,
            onJoinRequests = remember(g) { SelectJoinRequestsAction(vm, g) },
        )
        HorizontalDivider(color = MaterialTheme.colorScheme.onSurfaceVariant)
    }

    Scaffold(
        topBar = {
            AppTopBar(title = { Text(stringResource(Res.string.groups)) }, onBack = onBack, showMoreMenu = false, extraActions = {
                if (role == UserRole.MEMBER || role.isAdmin) {
                    // Shown only to members and admins. It only flips local state; the dialog
                    // composed below sends the request.
                    TextButton(onClick = { showRequestGroup = true }) { Text(stringResource(Res.string.request_group)) }
                }
            })
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { padding ->
        LazyColumn(Modifier.fillMaxSize().padding(padding)) {
            // The search field is the first list item, so it scrolls with the groups and stays
            // visible when no group matches.
            item {
                OutlinedTextField(
                    query, vm::setSearchQuery, Modifier.fillMaxWidth().padding(16.dp),
                    placeholder = { Text(stringResource(Res.string.search_hint)) }, singleLine = true,
                )
            }
            // The empty message needs all four lists empty. If any one section has entries, its
            // title and rows show instead.
            if (managed.isEmpty() && member.isEmpty() && others.isEmpty() && requests.isEmpty()) {
                item { Text(stringResource(Res.string.groups_no_groups), Modifier.padding(16.dp)) }
            }
            // Section order is fixed: managed, member, suggested, then the user's own group
            // requests. Each title is skipped when its list is empty, and items(0) adds nothing.
            groupSectionTitle(Res.string.groups_section_managed, managed.isEmpty())
            items(managed.size) { OpenableRow(managed[it]) }
            groupSectionTitle(Res.string.groups_section_member, member.isEmpty())
            items(member.size) { OpenableRow(member[it]) }
            groupSectionTitle(Res.string.groups_section_suggested, others.isEmpty())
            // Built on each pass over the list content and then called per index with the item
            // scope. It gets the same preview state and snackbar host as the rest of the screen.
            val otherRow = GroupItemContent(others, scope, vm, ownerNames, snackbarHostState, role, joinRequestedGroupIds, groupImagePreview)
            items(others.size) { otherRow(this, it) }
            groupSectionTitle(Res.string.waiting_approval, requests.isEmpty())
            // Receives confirmDeleteGroup, the state that opens the delete confirmation below.
            val requestRow = RejectedGroupItemContent(requests, confirmDeleteGroup, groupImagePreview)
            items(requests.size) { requestRow(this, it) }
        }
    }

    // Shown while the view model has a group selected for join requests. A group with no pending
    // entry gets an empty list, and dismissing clears the selection in the view model.
    joinRequestsGroup?.let { g ->
        JoinRequestsDialog(
            group = g,
            requests = pendingJoinRequests[g.id].orEmpty(),
            userProfiles = requesterProfiles,
            onApprove = vm::approveJoinRequest,
            onReject = vm::rejectJoinRequest,
            onDismiss = { vm.selectJoinRequestsGroup(null) },
        )
    }
    // Confirming deletes the group, then clears the state so the dialog closes; cancelling only
    // clears it.
    confirmDeleteGroup.value?.let { g ->
        ConfirmDialog(
            message = stringResource(Res.string.group_delete_rejected_confirm),
            onConfirm = { vm.deleteGroup(g); confirmDeleteGroup.value = null },
            confirmText = stringResource(Res.string.delete),
            onDismiss = { confirmDeleteGroup.value = null },
            dismissText = stringResource(Res.string.cancel),
        )
    }
    groupImagePreview.value?.let {
        ImagePreviewDialog(model = it.imageUrl, contentDescription = stringResource(Res.string.cd_group_image), onDismiss = { groupImagePreview.value = null })
    }
    // The request dialog is composed only while it is open, so its remembered fields are dropped
    // on close and start empty the next time.
    if (showRequestGroup) RequestGroupDialog(onDismiss = { showRequestGroup = false }, onRequest = vm::requestGroup)
    // Both buttons clear the error, so the dialog stays up until the view model's error becomes
    // null.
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

/**
 * Adds a title item only for a non-empty section. It runs while the list content is being built,
 * not as a composable, so the early return leaves the list unchanged.
 */
internal fun LazyListScope.groupSectionTitle(title: StringResource, isEmpty: Boolean) {
    if (isEmpty) return
    item {
        Text(
            stringResource(title),
            Modifier.padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 4.dp),
            style = MaterialTheme.typography.titleSmall,
            color = MaterialTheme.colorScheme.primary,
        )
    }
}

@Composable
private fun RequestGroupDialog(onDismiss: () -> Unit, onRequest: (name: String, description: String, isOpen: Boolean) -> Unit) {
    // Field state lives inside the dialog, so it lasts only while the dialog is composed.
    var name by remember { mutableStateOf("") }
    var description by remember { mutableStateOf("") }
    var isOpen by remember { mutableStateOf(false) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(Res.string.request_group_title)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // take cuts the name to Group.MAX_NAME_LENGTH on every change, so longer typed or
                // pasted text is truncated rather than refused.
                OutlinedTextField(
                    name, { name = it.take(Group.MAX_NAME_LENGTH) },
                    label = { Text(stringResource(Res.string.group_name_hint)) }, singleLine = true,
                )
                OutlinedTextField(description, { description = it }, label = { Text(stringResource(Res.string.group_description_hint)) })
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The checkbox value reaches onRequest as its third argument, isOpen.
                    Checkbox(isOpen, { isOpen = it })
                    Text(stringResource(Res.string.group_open_checkbox), style = MaterialTheme.typography.bodySmall)
                }
            }
        },
        confirmButton = {
            TextButton(onClick = { onRequest(name, description, isOpen); onDismiss() }, enabled = name.isNotBlank()) {
                // The button is enabled only for a non-blank name. Confirming sends the name as
                // typed, untrimmed, together with the description and open flag, then closes the
                // dialog.
                Text(stringResource(Res.string.ok))
            }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(Res.string.cancel)) } },
    )
}
