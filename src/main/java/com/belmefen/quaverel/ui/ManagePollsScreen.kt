/*
 * Shows a screen of the user's polls in two collapsible sections, current and archived, with a
 * search field above them and buttons to view results, edit or delete each poll. All list data
 * comes from ManagePollsViewModel flows, collected as Compose state. Typing in the search field
 * goes back to the view model through setSearchQuery, which in turn drives the filtered flows that
 * fill the list. Deleting takes two steps: the trash button only records the poll in local state,
 * and a confirmation dialog then calls deletePoll. Expand flags and the pending delete are held
 * with remember, so they reset when the screen leaves composition.
 */
package com.belmefen.quaverel.ui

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
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ShowChart
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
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
import quaverel.composeapp.generated.resources.cancel
import quaverel.composeapp.generated.resources.delete
import quaverel.composeapp.generated.resources.edit
import quaverel.composeapp.generated.resources.error_message
import quaverel.composeapp.generated.resources.error_title
import quaverel.composeapp.generated.resources.manage_polls_archived
import quaverel.composeapp.generated.resources.manage_polls_section_current
import quaverel.composeapp.generated.resources.manage_polls_title
import quaverel.composeapp.generated.resources.ok
import quaverel.composeapp.generated.resources.poll_delete_confirm
import quaverel.composeapp.generated.resources.search_polls
import quaverel.composeapp.generated.resources.view_results
import com.belmefen.quaverel.model.ArchivedPoll
import com.belmefen.quaverel.model.Poll
import com.belmefen.quaverel.ui.components.AppTopBar
import com.belmefen.quaverel.ui.components.CollapsibleSectionHeader
import com.belmefen.quaverel.ui.components.LastFetchedRow
import com.belmefen.quaverel.ui.components.VerticalScrollbar
import com.belmefen.quaverel.ui.dialogs.ConfirmDialog
import com.belmefen.quaverel.viewmodel.ManagePollsViewModel
import org.jetbrains.compose.resources.stringResource

/**
 * Navigation is left entirely to the caller through callbacks. The three nullable ones go straight
 * to AppTopBar, and the list actions hand back the chosen Poll or ArchivedPoll. The vm default
 * builds a ManagePollsViewModel scoped to the current ViewModelStoreOwner, so repeated
 * recompositions reuse one instance, and a caller can pass its own.
 */
@Composable
fun ManagePollsScreen(
    onBack: () -> Unit,
    onLogout: () -> Unit,
    onAbout: (() -> Unit)? = null,
    onSettings: (() -> Unit)? = null,
    onHelp: (() -> Unit)? = null,
    onEditPoll: (Poll) -> Unit,
    onViewResults: (Poll) -> Unit,
    onViewArchivedResults: (ArchivedPoll) -> Unit,
    vm: ManagePollsViewModel = viewModel { ManagePollsViewModel() }
) {
    // Each flow is collected with collectAsStateWithLifecycle, which stops collecting while the
    // lifecycle is below STARTED; reading through the delegates makes any new value trigger
    // recomposition.
    val polls by vm.filteredPolls.collectAsStateWithLifecycle()
    val archivedPolls by vm.filteredArchivedPolls.collectAsStateWithLifecycle()
    val searchQuery by vm.searchQuery.collectAsStateWithLifecycle()
    // groupNames is indexed by each poll's groupId, so a poll whose group is not in the map gets a
    // null groupName.
    val groupNames by vm.groupNames.collectAsStateWithLifecycle()
    val error by vm.error.collectAsStateWithLifecycle()
    val isRefreshing by vm.isRefreshing.collectAsStateWithLifecycle()
    val lastFetchedAt by vm.lastFetchedAt.collectAsStateWithLifecycle()
    // The same state object is passed to both the LazyColumn and the VerticalScrollbar, which is
    // how the scrollbar follows the list's scroll position.
    val listState = rememberLazyListState()
    // A non-null value here both opens the delete dialog and names the poll it will delete; null
    // means no dialog.
    var confirmDeletePoll by remember { mutableStateOf<Poll?>(null) }
    // Both sections start expanded.
    var currentExpanded by remember { mutableStateOf(true) }
    var archivedExpanded by remember { mutableStateOf(true) }

    Scaffold(
        topBar = {
            AppTopBar(
                title = { Text(stringResource(Res.string.manage_polls_title)) },
                onBack = onBack,
                onLogout = onLogout,
                onAbout = onAbout,
                onSettings = onSettings,
                onHelp = onHelp
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
        ) {
            // The refresh control triggers vm.refresh and shows isRefreshing and the time of the
            // last fetch.
            LastFetchedRow(
                lastFetchedAt = lastFetchedAt,
                onRefresh = vm::refresh,
                isRefreshing = isRefreshing,
            )
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The field shows the view model's searchQuery rather than local text, so what
                // appears is whatever setSearchQuery stores after each keystroke.
                OutlinedTextField(
                    value = searchQuery,
                    onValueChange = vm::setSearchQuery,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp),
                    placeholder = { Text(stringResource(Res.string.search_polls)) },
                    singleLine = true
                )
                // weight(1f) gives this Box the height left over below the search field, so the
                // list scrolls inside that space instead of taking unbounded height.
                Box(
                    modifier = Modifier
                        .weight(1f),
                    contentAlignment = Alignment.TopStart
                ) {
                    LazyColumn(
                        state = listState,
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(vertical = 8.dp)
                    ) {
                        // The current-section header is always emitted, even when the filtered
                        // list is empty.
                        item {
                            CollapsibleSectionHeader(
                                title = stringResource(Res.string.manage_polls_section_current),
                                expanded = currentExpanded,
                                onToggle = { currentExpanded = !currentExpanded }
                            )
                        }
                        // While collapsed, no poll items are added at all, so the header is the
                        // only row for this section.
                        if (currentExpanded) {
                            // Keying by id keeps each row's identity stable as filtering adds or
                            // removes polls; keys must be unique within the LazyColumn, and
                            // Compose rejects duplicates.
                            items(
                                polls,
                                key = { it.id }
                            ) { poll ->
                                val groupName = groupNames[poll.groupId]
                                PollListItem(
                                    title = poll.title,
                                    timestamp = poll.createdAt.toRelativeTimeString(),
                                    onClick = { },
                                    groupName = groupName,
                                    trailingContent = {
                                        Row(
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            IconButton(onClick = { onViewResults(poll) }) {
                                                Icon(
                                                    imageVector = Icons.AutoMirrored.Filled.ShowChart,
                                                    contentDescription = stringResource(Res.string.view_results)
                                                )
                                            }
                                            IconButton(onClick = { onEditPoll(poll) }) {
                                                Icon(
                                                    imageVector = Icons.Default.Edit,
                                                    contentDescription = stringResource(Res.string.edit)
                                                )
                                            }
                                            // Only the pending poll is recorded here; nothing is
                                            // deleted until the dialog below confirms.
                                            IconButton(onClick = { confirmDeletePoll = poll }) {
                                                Icon(
                                                    imageVector = Icons.Default.Delete,
                                                    contentDescription = stringResource(Res.string.delete)
                                                )
                                            }
                                        }
                                    }
                                )
                            }
                        }
                        // The archived header and its rows appear only when the filtered archived
                        // list has entries. A search that matches no archived poll therefore hides
                        // the whole section, header included.
                        if (archivedPolls.isNotEmpty()) {
                            item {
                                CollapsibleSectionHeader(
                                    title = stringResource(Res.string.manage_polls_archived),
                                    expanded = archivedExpanded,
                                    onToggle = { archivedExpanded = !archivedExpanded }
                                )
                            }
                            if (archivedExpanded) {
                                // The "archived_" prefix keeps these keys apart from the
                                // current-section keys, which are the bare ids. For example, a
                                // poll with id 7 in both lists gets keys 7 and "archived_7", so
                                // the two rows do not collide.
                                items(
                                    archivedPolls,
                                    key = { "archived_${it.poll.id}" }
                                ) { archivedPoll ->
                                    val groupName = groupNames[archivedPoll.poll.groupId]
                                    PollListItem(
                                        title = archivedPoll.poll.title,
                                        timestamp = archivedPoll.poll.createdAt.toRelativeTimeString(),
                                        responseCount = archivedPoll.results.size,
                                        onClick = { },
                                        groupName = groupName,
                                        trailingContent = {
                                            IconButton(onClick = { onViewArchivedResults(archivedPoll) }) {
                                                Icon(
                                                    imageVector = Icons.AutoMirrored.Filled.ShowChart,
                                                    contentDescription = stringResource(Res.string.view_results)
                                                )
                                            }
                                        }
                                    )
                                }
                            }
                        }
                    }
                    // The scrollbar is pinned to the right edge of the Box and spans its full
                    // height, drawn over the list rather than beside it.
                    VerticalScrollbar(
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .fillMaxHeight(),
                        lazyListState = listState,
                    )
                }
            }
        }
    }

    // The dialog is emitted after the Scaffold so it appears above the screen. Confirming calls
    // deletePoll and then clears the pending poll, while dismissing only clears it, leaving the
    // poll untouched.
    confirmDeletePoll?.let { poll ->
        ConfirmDialog(
            title = stringResource(Res.string.delete),
            message = stringResource(Res.string.poll_delete_confirm),
            onConfirm = {
                vm.deletePoll(poll)
                confirmDeletePoll = null
            },
            confirmText = stringResource(Res.string.delete),
            onDismiss = { confirmDeletePoll = null },
            dismissText = stringResource(Res.string.cancel)
        )
    }

    // The error text is inserted into the error_message resource. Confirm and dismiss both call
    // clearError, and the dialog stays up for as long as error is non-null.
    error?.let { msg ->
        ConfirmDialog(
            title = stringResource(Res.string.error_title),
            message = stringResource(Res.string.error_message, msg),
            onConfirm = vm::clearError,
            confirmText = stringResource(Res.string.ok),
            onDismiss = vm::clearError
        )
    }
}
