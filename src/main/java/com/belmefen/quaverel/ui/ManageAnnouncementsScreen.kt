/*
 * Renders the announcement management screen: a top bar with an add action, a search field, a
 * scrollable list of announcement cards, and the create/edit, delete-confirmation and error
 * dialogs. The ViewModel holds the filtered list, the search query, the create/edit state, the
 * poster-name map and the error message. The screen collects these as state and sends user actions
 * back through the ViewModel's methods. Typing in the search field calls setSearchQuery, and the
 * list redraws with whatever filteredAnnouncements emits. The pending delete target is kept
 * locally rather than in the ViewModel: a card's delete icon stores it, and confirming passes its
 * id to deleteAnnouncement before clearing it.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.CircularProgressIndicator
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
import quaverel.composeapp.generated.resources.manage_announcements
import quaverel.composeapp.generated.resources.announcement_created_by
import quaverel.composeapp.generated.resources.announcement_delete_confirm
import quaverel.composeapp.generated.resources.announcement_expires
import quaverel.composeapp.generated.resources.announcement_starts
import quaverel.composeapp.generated.resources.delete
import quaverel.composeapp.generated.resources.error_message
import quaverel.composeapp.generated.resources.error_title
import quaverel.composeapp.generated.resources.never_expires
import quaverel.composeapp.generated.resources.ok
import quaverel.composeapp.generated.resources.search

import com.belmefen.quaverel.model.Announcement
import com.belmefen.quaverel.model.Priority
import com.belmefen.quaverel.ui.components.AppTopBar
import com.belmefen.quaverel.ui.components.LinkifiedText
import com.belmefen.quaverel.ui.components.VerticalScrollbar
import com.belmefen.quaverel.ui.dialogs.AnnouncementCreateDialog
import com.belmefen.quaverel.ui.dialogs.ConfirmDialog
import com.belmefen.quaverel.ui.dialogs.label
import com.belmefen.quaverel.ui.dialogs.toDateString
import com.belmefen.quaverel.viewmodel.AnnouncementCreateState
import com.belmefen.quaverel.viewmodel.ManageAnnouncementsViewModel
import com.belmefen.quaverel.viewmodel.UserProvider

import org.jetbrains.compose.resources.stringResource

/**
 * Screen for managing all announcements: searching, creating, editing,
 * and deleting.
 *
 * All CRUD logic lives in [ManageAnnouncementsViewModel]; this composable is purely
 * presentational, observing the ViewModel's flows via `collectAsStateWithLifecycle()`.
 *
 * @param onBack     called when the user taps the back arrow.
 * @param onLogout   handles logout.
 * @param onAbout    if non-null, the About item is shown in the menu and invokes this handler.
 * @param onSettings if non-null, the Settings item is shown in the menu and invokes this handler.
 * @param onHelp     if non-null, the Help item is shown in the menu and invokes this handler.
 * @param userProvider passed to the default ViewModel.
 * @param vm         the ViewModel; defaults to one created with [userProvider].
 */
@Composable
fun ManageAnnouncementsScreen(
    onBack: () -> Unit,
    onLogout: () -> Unit,
    onAbout: (() -> Unit)? = null,
    onSettings: (() -> Unit)? = null,
    onHelp: (() -> Unit)? = null,
    userProvider: UserProvider,
    vm: ManageAnnouncementsViewModel = viewModel { ManageAnnouncementsViewModel(userProvider = userProvider) },
) {
    // Each flow is collected only while the lifecycle is at least STARTED, and any new emission
    // recomposes the parts that read it.
    val announcements by vm.filteredAnnouncements.collectAsStateWithLifecycle()
    val searchQuery by vm.searchQuery.collectAsStateWithLifecycle()
    // This drives the dialog section below. Idle shows nothing, Creating and Editing show the
    // create dialog, and Saving shows a spinner instead.
    val createState by vm.createState.collectAsStateWithLifecycle()
    val posterNames by vm.posterNames.collectAsStateWithLifecycle()
    // A non-null message keeps the error dialog open. It closes only when clearError sets the
    // value back to null.
    val error by vm.error.collectAsStateWithLifecycle()
    // The LazyColumn and the VerticalScrollbar share this one state, so the scrollbar follows the
    // list's scroll position.
    val listState = rememberLazyListState()
    // Holds the announcement awaiting delete confirmation, or null when no confirmation is open.
    // Because it uses remember, it lasts across recompositions but not across a configuration
    // change.
    var confirmDeleteAnnouncement by remember { mutableStateOf<Announcement?>(null) }

    Scaffold(
        topBar = {
            AppTopBar(
                title = { Text(stringResource(Res.string.manage_announcements)) },
                onBack = onBack,
                onLogout = onLogout,
                onAbout = onAbout,
                onSettings = onSettings,
                onHelp = onHelp,
                extraActions = {
                    IconButton(onClick = vm::openCreateDialog) {
                        // Tapping the add action calls openCreateDialog, which is expected to move
                        // createState to Creating and open the blank create dialog.
                        Icon(
                            imageVector = Icons.Default.Add,
                            contentDescription = null,
                        )
                    }
                },
            )
        },
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(horizontal = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The field shows the ViewModel's query and sends every edit straight back, so the
            // ViewModel holds the only copy of the query text.
            OutlinedTextField(
                value = searchQuery,
                onValueChange = { vm.setSearchQuery(it) },
                placeholder = { Text(stringResource(Res.string.search)) },
                singleLine = true,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
            )
            // The weight gives this Box all the height left below the search field. That bound
            // lets the LazyColumn's fillMaxSize fill the remaining space.
            Box(Modifier.weight(1f)) {
                LazyColumn(
                    state = listState,
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    contentPadding = PaddingValues(vertical = 8.dp),
                ) {
                    // Items are placed by position, with no stable key, so each row is matched to
                    // an announcement only by its index in the current filtered list.
                    items(announcements.size) { index ->
                        val announcement = announcements[index]
                        // Both callbacks read announcements[index] when they fire. The delete
                        // callback stores that announcement as the pending delete target.
                        AnnouncementCard(
                            announcement = announcement,
                            posterNames = posterNames,
                            onDoubleClick = { vm.openEditDialog(announcements[index]) },
                            onDelete = { confirmDeleteAnnouncement = announcements[index] },
                        )
                    }
                }
                // The scrollbar is placed after the list in the Box, so it is drawn on top of the
                // list along the trailing edge.
                VerticalScrollbar(
                    lazyListState = listState,
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .fillMaxHeight(),
                )
            }
        }
    }

    // Create / Edit dialog.
    when (val state = createState) {
        is AnnouncementCreateState.Creating -> AnnouncementCreateDialog(
            onConfirm = vm::saveNewAnnouncement,
            onDismiss = vm::dismissCreateDialog,
        )
        is AnnouncementCreateState.Editing -> AnnouncementCreateDialog(
            initial = state.announcement,
            onConfirm = vm::saveEditedAnnouncement,
            onDismiss = vm::dismissCreateDialog,
        )
        is AnnouncementCreateState.Saving -> Box(
            Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            // While the state is Saving, no dialog is shown. Only this centred spinner appears
            // until the ViewModel moves to another state.
            CircularProgressIndicator()
        }
        is AnnouncementCreateState.Idle -> Unit
    }

    // Delete confirmation.
    confirmDeleteAnnouncement?.let { toDelete ->
        ConfirmDialog(
            title = stringResource(Res.string.delete),
            message = stringResource(Res.string.announcement_delete_confirm),
            onConfirm = {
                vm.deleteAnnouncement(toDelete.id)
                confirmDeleteAnnouncement = null
            },
            confirmText = stringResource(Res.string.delete),
            onDismiss = { confirmDeleteAnnouncement = null },
        )
    }

    // Error dialog.
    error?.let { msg ->
        ConfirmDialog(
            title = stringResource(Res.string.error_title),
            message = stringResource(Res.string.error_message, msg),
            confirmText = stringResource(Res.string.ok),
            onConfirm = vm::clearError,
            onDismiss = vm::clearError,
        )
    }
}

/**
 * Displays a single [announcement] as a row within the management list.
 * The card shows:
 * - the title and priority label,
 * - the body text, with any URLs rendered as clickable links (see [LinkifiedText]),
 * - the announcement type, start date, and expiration date,
 * - the creator's name if it could be resolved from [posterNames].
 *
 * Double-tapping the card calls [onDoubleClick] to open the edit dialog.
 * An icon button at the trailing edge calls [onDelete] to request deletion.
 *
 * @param posterNames map of user id → display name used to show "Created by: …".
 */
@Composable
private fun AnnouncementCard(
    announcement: Announcement,
    posterNames: Map<String, String>,
    onDoubleClick: () -> Unit,
    onDelete: () -> Unit,
) {
    // combinedClickable requires an onClick handler. The empty lambda means a single tap does
    // nothing, and only a double tap opens the editor.
    Card(
        modifier = Modifier.fillMaxWidth()
            .combinedClickable(
                onDoubleClick = onDoubleClick,
                onClick = {},
            ),
    ) {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The row holds the title, the priority label and the delete button. SpaceBetween
            // pushes the unweighted items to the trailing side.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                // The weight makes the title take the width left after the priority label and the
                // delete button are measured. A long title therefore shrinks or wraps instead of
                // pushing them out of the row.
                Text(
                    announcement.title,
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.titleMedium,
                )
                // Only Priority.Urgent gets the theme's error colour; every other priority uses
                // onSurfaceVariant.
                Text(
                    announcement.priority.label(),
                    style = MaterialTheme.typography.labelMedium,
                    color = if (announcement.priority == Priority.Urgent)
                        MaterialTheme.colorScheme.error
                    else
                        MaterialTheme.colorScheme.onSurfaceVariant,
                )
                IconButton(onClick = onDelete) {
                    Icon(
                        imageVector = Icons.Default.Delete,
                        contentDescription = stringResource(Res.string.announcement_delete_confirm),
                    )
                }
            }
            // A blank body, whether empty or only whitespace, is left out entirely, so the card
            // goes straight from the title row to the divider.
            if (announcement.body.isNotBlank()) {
                LinkifiedText(
                    announcement.body,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            HorizontalDivider()
            // The type label uses the primary colour, which sets it apart from the date lines
            // below.
            Text(
                announcement.type.label(),
                style = MaterialTheme.typography.labelMedium,
                color = MaterialTheme.colorScheme.primary,
            )
            Text(
                stringResource(Res.string.announcement_starts, announcement.startDate.toDateString()),
                style = MaterialTheme.typography.labelMedium,
            )
            // Long.MAX_VALUE marks an announcement with no expiry. With that value the line shows
            // the never_expires text; any other value, such as a millisecond timestamp, is
            // formatted with toDateString.
            Text(
                stringResource(
                    Res.string.announcement_expires,
                    if (announcement.expirationDate == Long.MAX_VALUE) {
                        stringResource(Res.string.never_expires)
                    } else {
                        announcement.expirationDate.toDateString()
                    },
                ),
                style = MaterialTheme.typography.labelMedium,
            )
            // Prefer the known display name; fall back to the raw user id when none is known.
            val posterName = posterNames[announcement.createdBy]
                ?: announcement.createdBy.takeIf { it.isNotBlank() }
            // If createdBy is missing from posterNames and is blank, for example "", posterName is
            // null and the created-by line is left out. If createdBy is "u42" with no map entry,
            // the line shows "u42".
            if (posterName != null) {
                Text(
                    stringResource(Res.string.announcement_created_by, posterName),
                    style = MaterialTheme.typography.labelMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
    }
}
