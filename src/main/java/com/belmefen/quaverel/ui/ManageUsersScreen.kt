/*
 * Shows an admin list of users with search, a role filter, two sort options and dialogs to edit,
 * restrict or delete a user and to view a last-seen chart. ManageUsersViewModel builds the
 * filtered list, the filter and sort flags, errors and the deletion scan results from
 * AdminViewModel's user and device flows. The composable collects those flows and sends each user
 * action back to a vm method. Which dialog is open is held in local remembered state: editing can
 * lead either to a restriction note or to a deletion impact check, and that check runs before
 * deletion can be confirmed. Two string helpers shorten version strings and format instant strings
 * for display.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.delete_user_confirm_button
import quaverel.composeapp.generated.resources.delete_user_confirm_title
import quaverel.composeapp.generated.resources.error_message
import quaverel.composeapp.generated.resources.error_title
import quaverel.composeapp.generated.resources.manage_users
import quaverel.composeapp.generated.resources.manage_users_filter_all
import quaverel.composeapp.generated.resources.manage_users_filter_role
import quaverel.composeapp.generated.resources.manage_users_search_hint
import quaverel.composeapp.generated.resources.manage_users_sort_creation_date
import quaverel.composeapp.generated.resources.manage_users_sort_last_seen
import quaverel.composeapp.generated.resources.manage_users_title_filtered
import quaverel.composeapp.generated.resources.manage_users_title_with_count
import quaverel.composeapp.generated.resources.ok
import com.belmefen.quaverel.model.UserProfile
import com.belmefen.quaverel.model.UserRole
import com.belmefen.quaverel.ui.components.AppTopBar
import com.belmefen.quaverel.ui.components.VerticalScrollbar
import com.belmefen.quaverel.ui.components.label
import com.belmefen.quaverel.ui.dialogs.ConfirmDialog
import com.belmefen.quaverel.ui.dialogs.DeleteUserImpactDialog
import com.belmefen.quaverel.ui.dialogs.EditUserDialog
import com.belmefen.quaverel.ui.dialogs.LastSeenChartDialog
import com.belmefen.quaverel.ui.dialogs.RestrictUserNoteDialog
import com.belmefen.quaverel.viewmodel.AdminViewModel
import com.belmefen.quaverel.viewmodel.ManageUsersViewModel
import com.belmefen.shared.core.toDisplayDateTimeString
import kotlin.time.Instant
import org.jetbrains.compose.resources.stringResource

internal fun String.withoutBuild() = split(".").take(3).joinToString(".")

/**
 * role is the viewer's own role and only reaches EditUserDialog, which gets UserRole.USER when it
 * is null; adminVm supplies the source flows for the default vm.
 */
@Composable
fun ManageUsersScreen(
    onBack: () -> Unit,
    onLogout: () -> Unit,
    role: UserRole? = UserRole.ADMIN,
    onAbout: (() -> Unit)? = null,
    onSettings: (() -> Unit)? = null,
    onHelp: (() -> Unit)? = null,
    adminVm: AdminViewModel,
    vm: ManageUsersViewModel = viewModel {
        // The viewModel factory runs only when no ManageUsersViewModel exists yet in the current
        // ViewModelStoreOwner, so a later recomposition with another adminVm keeps the instance
        // and the flows it was first built with.
        ManageUsersViewModel(
            usersFlow = adminVm.allUsers,
            userDevicesFlow = adminVm.allUserDevices,
        )
    },
) {
    // Each flow is collected only while the lifecycle is at least STARTED, and the last value is
    // kept in between; users is the already filtered and sorted list, and its size is the count in
    // the title.
    val users by vm.filteredUsers.collectAsStateWithLifecycle()
    val searchQuery by vm.searchQuery.collectAsStateWithLifecycle()
    val roleFilter by vm.roleFilter.collectAsStateWithLifecycle()
    val sortByLastSeen by vm.sortByLastSeen.collectAsStateWithLifecycle()
    val sortByCreationDate by vm.sortByCreationDate.collectAsStateWithLifecycle()
    val error by vm.error.collectAsStateWithLifecycle()
    val residents by vm.residents.collectAsStateWithLifecycle()
    val points by vm.points.collectAsStateWithLifecycle()
    val userDevices by vm.userDevices.collectAsStateWithLifecycle()
    val lastSeenCounts by vm.lastSeenCounts.collectAsStateWithLifecycle()

    // The same state object drives both the LazyColumn and the VerticalScrollbar, which keeps the
    // scrollbar in step with the list position.
    val listState = rememberLazyListState()
    // A non-null value opens EditUserDialog for that profile; setting it back to null closes the
    // dialog.
    var editUser by remember { mutableStateOf<UserProfile?>(null) }
    var deleteTarget by remember { mutableStateOf<UserProfile?>(null) }
    val deletionImpact by vm.deletionImpact.collectAsStateWithLifecycle()
    val isDeletionScanLoading by vm.isDeletionScanLoading.collectAsStateWithLifecycle()
    // Holds an edited profile whose switch to RESTRICTED waits for a note before it is saved.
    var restrictNoteTarget by remember { mutableStateOf<UserProfile?>(null) }

    var showRoleFilterMenu by remember { mutableStateOf(false) }
    var showLastSeenChart by remember { mutableStateOf(false) }

    // Fixed order of the role entries in the filter menu, shown after the "all" and sort entries.
    val filterableRoles = listOf(UserRole.USER, UserRole.RESTRICTED, UserRole.MEMBER, UserRole.ADMIN)

    // With a role filter set, the title wraps the screen name and that role's label in the
    // filtered format, then adds users.size, for example 12 when 12 users match the search and
    // filter.
    Scaffold(
        topBar = {
            AppTopBar(
                title = {
                    val effectiveRoleFilter = roleFilter
                    val base = if (effectiveRoleFilter != null)
                        stringResource(Res.string.manage_users_title_filtered, stringResource(Res.string.manage_users), effectiveRoleFilter.label())
                    else
                        stringResource(Res.string.manage_users)
                    Text(stringResource(Res.string.manage_users_title_with_count, base, users.size))
                },
                onBack = onBack,
                onLogout = onLogout,
                onAbout = onAbout,
                onSettings = onSettings,
                onHelp = onHelp,
                extraActions = {
                    IconButton(onClick = { showLastSeenChart = true }) {
                        Icon(AppIcons.BarChart, contentDescription = null)
                    }

                    Box {
                        // The filter icon turns primary when a role filter or either sort flag is
                        // active, so the list is marked as not shown in its default state.
                        IconButton(onClick = { showRoleFilterMenu = true }) {
                            Icon(
                                AppIcons.FilterList, stringResource(Res.string.manage_users_filter_role),
                                tint = if (roleFilter != null || sortByLastSeen || sortByCreationDate) MaterialTheme.colorScheme.primary
                                else MaterialTheme.colorScheme.onSurfaceVariant,
                            )
                        }
                        DropdownMenu(expanded = showRoleFilterMenu, onDismissRequest = { showRoleFilterMenu = false }) {
                            // Clears the role filter; its check mark shows only when no role
                            // filter is set and both sort flags are off.
                            DropdownMenuItem(
                                text = { Text(stringResource(Res.string.manage_users_filter_all)) },
                                onClick = { vm.setRoleFilter(null); showRoleFilterMenu = false },
                                trailingIcon = if (roleFilter == null && !sortByLastSeen && !sortByCreationDate) {
                                    { Icon(AppIcons.Check, contentDescription = null) }
                                } else null,
                            )
                            // The sort entries call vm methods that take no argument, and each
                            // check mark mirrors the matching flag from the vm; every entry also
                            // closes the menu.
                            DropdownMenuItem(
                                text = { Text(stringResource(Res.string.manage_users_sort_last_seen)) },
                                onClick = { vm.setSortByLastSeen(); showRoleFilterMenu = false },
                                trailingIcon = if (sortByLastSeen) {
                                    { Icon(AppIcons.Check, contentDescription = null) }
                                } else null,
                            )
                            DropdownMenuItem(
                                text = { Text(stringResource(Res.string.manage_users_sort_creation_date)) },
                                onClick = { vm.setSortByCreationDate(); showRoleFilterMenu = false },
                                trailingIcon = if (sortByCreationDate) {
                                    { Icon(AppIcons.Check, contentDescription = null) }
                                } else null,
                            )
                            // Each role entry filters the list to that role and is checked while
                            // it is the active filter.
                            filterableRoles.forEach { r ->
                                DropdownMenuItem(
                                    text = { Text(r.label()) },
                                    onClick = { vm.setRoleFilter(r); showRoleFilterMenu = false },
                                    trailingIcon = if (roleFilter == r) {
                                        { Icon(AppIcons.Check, contentDescription = null) }
                                    } else null,
                                )
                            }
                        }
                    }
                },
            )
        },
    ) { contentPadding ->
        Column(modifier = Modifier.fillMaxSize().padding(contentPadding)) {

            // Each keystroke goes to setSearchQuery, and the field shows the value read back from
            // vm.searchQuery.
            OutlinedTextField(
                value = searchQuery,
                onValueChange = vm::setSearchQuery,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                placeholder = { Text(stringResource(Res.string.manage_users_search_hint)) },
                singleLine = true,
            )

            // weight(1f) gives the list all the height left below the search field, and the Box
            // lets the scrollbar sit over the list's right edge.
            Box(modifier = Modifier.weight(1f)) {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Keying items by uid keeps item state and scroll position tied to each user
                    // when filtering or sorting reorders the list; LazyColumn throws if two users
                    // share a uid.
                    items(users, key = { it.uid }) { user ->
                        ManageUsersItem(
                            user = user,
                            points = points,
                            userDevices = userDevices,
                            onEdit = { editUser = user },
                        )
                    }
                }
                VerticalScrollbar(Modifier.align(Alignment.CenterEnd).fillMaxHeight(), listState)
            }
        }
    }

    // onSave closes the dialog first. When the role moves from anything else to RESTRICTED, the
    // save is held back for the note dialog; otherwise it is saved at once. For example, USER to
    // RESTRICTED opens the note dialog, while RESTRICTED to RESTRICTED saves directly. A delete
    // request passes the unedited profile and starts the impact scan for its uid.
    editUser?.let { user ->
        EditUserDialog(
            user = user,
            role = role ?: UserRole.USER,
            isSelf = user.uid == vm.currentUserId,
            residents = residents,
            onSave = { updated ->
                editUser = null
                if (updated.role == UserRole.RESTRICTED && user.role != UserRole.RESTRICTED) {
                    restrictNoteTarget = updated
                } else {
                    vm.updateUser(updated)
                }
            },
            onDismiss = { editUser = null },
            onDeleteRequested = { editUser = null; deleteTarget = user; vm.startDeleteUserScan(user.uid) },
        )
    }

    // On confirm, updateUser runs before sendNoteToUser. Dismissing drops the whole edit, because
    // updateUser was never called for it. trim removes the stray space when a name part is empty.
    restrictNoteTarget?.let { updated ->
        RestrictUserNoteDialog(
            userName = "${updated.firstName} ${updated.lastName}".trim(),
            onConfirm = { note ->
                vm.updateUser(updated)
                vm.sendNoteToUser(updated.uid, note)
                restrictNoteTarget = null
            },
            onDismiss = { restrictNoteTarget = null },
        )
    }

    // The chart gets the lastSeenCounts already collected from the vm.
    if (showLastSeenChart) {
        LastSeenChartDialog(
            counts = lastSeenCounts,
            onDismiss = { showLastSeenChart = false },
        )
    }

    // onConfirm hands confirmDeleteUser a callback that clears deleteTarget, so the dialog stays
    // open until the vm calls it. Rescan restarts the scan for the same uid, and dismissing both
    // closes the dialog and calls cancelDeleteUserScan.
    deleteTarget?.let { user ->
        DeleteUserImpactDialog(
            title = stringResource(Res.string.delete_user_confirm_title, "${user.firstName} ${user.lastName}".trim()),
            confirmButtonLabel = stringResource(Res.string.delete_user_confirm_button),
            isLoading = isDeletionScanLoading,
            impact = deletionImpact,
            onConfirm = { vm.confirmDeleteUser(user) { deleteTarget = null } },
            onRescan = { vm.startDeleteUserScan(user.uid) },
            onDismiss = { deleteTarget = null; vm.cancelDeleteUserScan() },
        )
    }

    // Shown while vm.error holds a message; both the button and dismissal call clearError.
    error?.let { msg ->
        ConfirmDialog(
            title = stringResource(Res.string.error_title),
            message = stringResource(Res.string.error_message, msg),
            onConfirm = { vm.clearError() },
            confirmText = stringResource(Res.string.ok),
            onDismiss = { vm.clearError() },
        )
    }
}

/**
 * Parses the string as an ISO-8601 instant and formats its epoch milliseconds for display.
 * runCatching turns any exception, whether from malformed input during parsing or from the
 * formatting call, into a null result.
 */
internal fun String.toDisplayDateTimeOrNull() = runCatching {
    toDisplayDateTimeString(Instant.parse(this).toEpochMilliseconds())
}.getOrNull()
