/*
 * Renders the admin hub: a scrolling grid of chips that each pass one MainNavigation target to
 * onNavigate, inside a Scaffold whose top bar menu holds admin tools that depend on the role.
 * Three boolean flags put dot badges on the flagged items, groups and users chips. Archiving runs
 * in a coroutine tied to this composition and shares the isArchiving flag and the snackbar host
 * with it, and the busy dialog follows that flag. The caller owns the storage integrity and error
 * states, and the dialogs for them stay up until the caller changes those values.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.archive_collections
import quaverel.composeapp.generated.resources.archive_collections_in_progress
import quaverel.composeapp.generated.resources.admin
import quaverel.composeapp.generated.resources.admin_history
import quaverel.composeapp.generated.resources.check_storage_integrity
import quaverel.composeapp.generated.resources.clear_seen_announcements
import quaverel.composeapp.generated.resources.error_message
import quaverel.composeapp.generated.resources.error_title
import quaverel.composeapp.generated.resources.edit_history
import quaverel.composeapp.generated.resources.flagged_items
import quaverel.composeapp.generated.resources.lots
import quaverel.composeapp.generated.resources.manage_announcements
import quaverel.composeapp.generated.resources.manage_discussions
import quaverel.composeapp.generated.resources.manage_dues
import quaverel.composeapp.generated.resources.manage_feedback
import quaverel.composeapp.generated.resources.manage_groups
import quaverel.composeapp.generated.resources.manage_help_posts
import quaverel.composeapp.generated.resources.manage_polls
import quaverel.composeapp.generated.resources.manage_properties
import quaverel.composeapp.generated.resources.manage_users
import quaverel.composeapp.generated.resources.ok
import quaverel.composeapp.generated.resources.review_firebase_usage
import com.belmefen.quaverel.model.UserRole
import com.belmefen.quaverel.ui.components.AppTopBar
import com.belmefen.quaverel.ui.components.VerticalScrollbar
import com.belmefen.quaverel.ui.dialogs.BusyDialog
import com.belmefen.quaverel.ui.dialogs.ConfirmDialog
import com.belmefen.quaverel.ui.dialogs.StorageIntegrityDialog
import com.belmefen.quaverel.viewmodel.MainNavigation
import com.belmefen.quaverel.viewmodel.StorageIntegrityState
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource

/**
 * Every callback and state value comes from the caller, so this screen holds no navigation or data
 * state of its own apart from the archive flag and the scroll and snackbar holders. role defaults
 * to USER. With that role the archive entry is hidden, because it needs exactly SUPERADMIN, and
 * the integrity entry appears only if role.isAdmin holds. The optional top bar callbacks are
 * passed to AppTopBar unchanged, including when they are null.
 */
@Composable
fun AdminScreen(
    onBack: () -> Unit,
    onLogout: () -> Unit,
    role: UserRole = UserRole.USER,
    onNavigate: (MainNavigation) -> Unit,
    onClearSeenAnnouncements: () -> Unit,
    hasPendingFlagged: Boolean = false,
    hasPendingGroups: Boolean = false,
    hasPendingUsers: Boolean = false,
    error: String? = null,
    onClearError: () -> Unit = {},
    onArchiveCollections: (suspend () -> List<String>)? = null,
    onCheckStorageIntegrity: (() -> Unit)? = null,
    storageIntegrityState: StorageIntegrityState = StorageIntegrityState.Idle,
    onDismissStorageIntegrityResult: () -> Unit = {},
    onAbout: (() -> Unit)? = null,
    onSettings: (() -> Unit)? = null,
    onHelp: (() -> Unit)? = null,
) {
    // Vertical padding inside each chip label, which makes the chips taller than their text and
    // the same height wherever a label fits on one line.
    val chipTextVertSpacing = 16.dp
    // Remembered so the host that the archive coroutine posts to is the same one SnackbarHost
    // shows across recompositions.
    val snackbarHostState = remember { SnackbarHostState() }
    // A composition-bound scope, so work launched from the menu outlives the click handler but not
    // this screen.
    val scope = rememberCoroutineScope()
    // The content Column and VerticalScrollbar share this one state, so the scrollbar tracks the
    // real scroll offset.
    val scrollState = rememberScrollState()

    // Observable state, so a write during archiving recomposes the screen and shows or hides
    // BusyDialog; archiveCollections receives this holder directly.
    val isArchiving = remember { mutableStateOf(false) }

    // The top bar and snackbar host sit in the Scaffold slots, and padding gives the body its
    // insets so the chips never go under the top bar.
    Scaffold(
        topBar = {
            AppTopBar(
                title = { Text(stringResource(Res.string.admin)) },
                onBack = onBack,
                onLogout = onLogout,
                onAbout = onAbout,
                onSettings = onSettings,
                onHelp = onHelp,
                extraMenuItems = { closeMenu ->
                    if (role == UserRole.SUPERADMIN && onArchiveCollections != null) {
                        // Shown only to SUPERADMIN when an archive callback exists. The suspend
                        // callback, the snackbar host and the busy flag all go to
                        // archiveCollections, so the result is reported from inside that coroutine
                        // and not from this click.
                        DropdownMenuItem(
                            text = { Text(stringResource(Res.string.archive_collections)) },
                            onClick = {
                                closeMenu()
                                // If the screen leaves composition, the scope is cancelled with
                                // the archive run.
                                scope.launch { archiveCollections(onArchiveCollections, snackbarHostState, isArchiving) }
                            },
                        )
                    }
                    DropdownMenuItem(
                        text = { Text(stringResource(Res.string.clear_seen_announcements)) },
                        onClick = {
                            closeMenu()
                            onClearSeenAnnouncements()
                        },
                    )
                    if (role.isAdmin && onCheckStorageIntegrity != null) {
                        // Shown only when role.isAdmin holds and a callback was given; without a
                        // callback the entry is left out and is not disabled.
                        DropdownMenuItem(
                            text = { Text(stringResource(Res.string.check_storage_integrity)) },
                            onClick = {
                                closeMenu()
                                onCheckStorageIntegrity()
                            },
                        )
                    }
                    DropdownMenuItem(
                        text = { Text(stringResource(Res.string.review_firebase_usage)) },
                        onClick = {
                            closeMenu()
                            onNavigate(MainNavigation.FirebaseUsage)
                        },
                    )
                },
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
        ) {
            // weight(1f) gives this Box all the height the outer Column has left. Center keeps the
            // 500dp-capped chip column in the middle on wide screens and centers it vertically
            // when its content is shorter than the Box.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp),
                contentAlignment = Alignment.Center,
            ) {
                // Width is capped at 500dp, so on a wide window each of the two chip columns stays
                // near 246dp, which is half of 500 less the 8dp gap. verticalScroll comes before
                // the vertical padding, so that padding scrolls with the content.
                Column(
                    modifier = Modifier
                        .widthIn(max = 500.dp)
                        .fillMaxWidth()
                        .verticalScroll(scrollState)
                        .padding(vertical = 12.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // Built once per composition of this column and shared by every chip so they
                    // all use the surfaceVariant container.
                    val chipColors = AssistChipDefaults.assistChipColors(
                        containerColor = MaterialTheme.colorScheme.surfaceVariant,
                    )
                    // Shared label renderer: fills the chip width so textAlign can center it, and
                    // is limited to one line with an ellipsis, so long translations cut off and do
                    // not grow the row.
                    val chipLabel: @Composable (String) -> Unit = { label ->
                        Text(
                            text = label,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = chipTextVertSpacing),
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }

                    // The chips are kept as a list of composable lambdas, not written into rows
                    // directly, so chunked(2) can lay them out two per row. Their order here sets
                    // their order on screen, and adding or removing one moves every later chip to
                    // another row or column.
                    val chips: List<@Composable () -> Unit> = listOf(
                        {
                            // Each plain chip only calls onNavigate with its fixed target; the
                            // chip does no check of its own on role or state.
                            AssistChip(
                                onClick = { onNavigate(MainNavigation.ManageAnnouncements) },
                                label = { chipLabel(stringResource(Res.string.manage_announcements)) },
                                modifier = Modifier.fillMaxWidth(),
                                colors = chipColors,
                            )
                        },
                        {
                            // Opens discussion management; styled like the others through the
                            // shared chipColors and chipLabel.
                            AssistChip(
                                onClick = { onNavigate(MainNavigation.ManageDiscussions) },
                                label = { chipLabel(stringResource(Res.string.manage_discussions)) },
                                modifier = Modifier.fillMaxWidth(),
                                colors = chipColors,
                            )
                        },
                        {
                            // Opens dues management, with the same layout and colors as the chips
                            // around it.
                            AssistChip(
                                onClick = { onNavigate(MainNavigation.ManageDues) },
                                label = { chipLabel(stringResource(Res.string.manage_dues)) },
                                modifier = Modifier.fillMaxWidth(),
                                colors = chipColors,
                            )
                        },
                        {
                            // Opens feedback management; fillMaxWidth makes it take the whole
                            // weighted cell it lands in.
                            AssistChip(
                                onClick = { onNavigate(MainNavigation.ManageFeedback) },
                                label = { chipLabel(stringResource(Res.string.manage_feedback)) },
                                modifier = Modifier.fillMaxWidth(),
                                colors = chipColors,
                            )
                        },
                        {
                            // BadgedBox fills the width so the badged chip is as wide as its plain
                            // neighbour. The badge is a 10dp dot with no count and is drawn only
                            // while hasPendingFlagged is true.
                            BadgedBox(
                                badge = { if (hasPendingFlagged) Badge(modifier = Modifier.size(10.dp)) },
                                modifier = Modifier.fillMaxWidth(),
                            ) {
                                // Same chip setup as the plain chips, with the badge drawn over it
                                // by the enclosing BadgedBox.
                                AssistChip(
                                    onClick = { onNavigate(MainNavigation.ManageFlaggedItems) },
                                    label = { chipLabel(stringResource(Res.string.flagged_items)) },
                                    modifier = Modifier.fillMaxWidth(),
                                    colors = chipColors,
                                )
                            }
                        },
                        {
                            // Dot badge driven by hasPendingGroups; when that is false the badge
                            // lambda emits nothing and the chip looks plain.
                            BadgedBox(
                                badge = { if (hasPendingGroups) Badge(modifier = Modifier.size(10.dp)) },
                                modifier = Modifier.fillMaxWidth(),
                            ) {
                                // Opens group management; its click goes only to onNavigate, so
                                // the badge state is not cleared here.
                                AssistChip(
                                    onClick = { onNavigate(MainNavigation.ManageGroups) },
                                    label = { chipLabel(stringResource(Res.string.manage_groups)) },
                                    modifier = Modifier.fillMaxWidth(),
                                    colors = chipColors,
                                )
                            }
                        },
                        {
                            // Opens help post management with the shared colors and label.
                            AssistChip(
                                onClick = { onNavigate(MainNavigation.ManageHelpPosts) },
                                label = { chipLabel(stringResource(Res.string.manage_help_posts)) },
                                modifier = Modifier.fillMaxWidth(),
                                colors = chipColors,
                            )
                        },
                        {
                            // Opens property management with the shared colors and label.
                            AssistChip(
                                onClick = { onNavigate(MainNavigation.ManageProperties) },
                                label = { chipLabel(stringResource(Res.string.manage_properties)) },
                                modifier = Modifier.fillMaxWidth(),
                                colors = chipColors,
                            )
                        },
                        {
                            // Opens poll management with the shared colors and label.
                            AssistChip(
                                onClick = { onNavigate(MainNavigation.ManagePolls) },
                                label = { chipLabel(stringResource(Res.string.manage_polls)) },
                                modifier = Modifier.fillMaxWidth(),
                                colors = chipColors,
                            )
                        },
                        {
                            // Dot badge driven by hasPendingUsers, built the same way as the
                            // flagged items and groups badges.
                            BadgedBox(
                                badge = { if (hasPendingUsers) Badge(modifier = Modifier.size(10.dp)) },
                                modifier = Modifier.fillMaxWidth(),
                            ) {
                                // Opens user management; like the other badged chips it changes no
                                // flag when clicked.
                                AssistChip(
                                    onClick = { onNavigate(MainNavigation.ManageUsers) },
                                    label = { chipLabel(stringResource(Res.string.manage_users)) },
                                    modifier = Modifier.fillMaxWidth(),
                                    colors = chipColors,
                                )
                            }
                        },
                        {
                            // Opens the edit history view through onNavigate.
                            AssistChip(
                                onClick = { onNavigate(MainNavigation.EditHistory) },
                                label = { chipLabel(stringResource(Res.string.edit_history)) },
                                modifier = Modifier.fillMaxWidth(),
                                colors = chipColors,
                            )
                        },
                        {
                            // Opens the lots view through onNavigate.
                            AssistChip(
                                onClick = { onNavigate(MainNavigation.Lots) },
                                label = { chipLabel(stringResource(Res.string.lots)) },
                                modifier = Modifier.fillMaxWidth(),
                                colors = chipColors,
                            )
                        },
                        {
                            // Last of the 13 chips, so it ends up alone in the seventh row.
                            AssistChip(
                                onClick = { onNavigate(MainNavigation.AdminActionHistory) },
                                label = { chipLabel(stringResource(Res.string.admin_history)) },
                                modifier = Modifier.fillMaxWidth(),
                                colors = chipColors,
                            )
                        },
                    )

                    // chunked(2) splits the 13 chips into six pairs and one single, the admin
                    // history chip. Each pair becomes a Row with an 8dp gap, and the column's
                    // spacedBy adds 12dp between rows.
                    chips.chunked(2).forEach { rowChips ->
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                        ) {
                            // Each chip sits in a Box with weight(1f), so the two cells in a pair
                            // share the row width equally whatever their labels are.
                            rowChips.forEach { chip ->
                                Box(
                                    modifier = Modifier.weight(1f),
                                ) { chip() }
                            }
                            // Filler for single-item rows to maintain left alignment
                            if (rowChips.size == 1) {
                                // Takes the second half of the row, so the lone chip keeps the
                                // same half width as the chips above it and does not stretch
                                // across the row.
                                Spacer(modifier = Modifier.weight(1f))
                            }
                        }
                    }
                }
                // Aligned to the end of the full-width Box, so it sits at the Box's right edge,
                // within its 12dp padding, and not next to the width-capped chip column.
                VerticalScrollbar(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .fillMaxHeight(),
                    scrollState = scrollState,
                )
            }
        }
    }

    // Emitted outside the Scaffold and depends only on the flag, so the busy dialog appears while
    // isArchiving is true whatever the menu state is.
    if (isArchiving.value) {
        // The archive menu label is reused as the dialog title, with the in-progress message as
        // its body.
        BusyDialog(stringResource(Res.string.archive_collections), stringResource(Res.string.archive_collections_in_progress))
    }

    // Any state other than Idle shows the dialog, so the caller moves the state on through
    // checking and result, and sets it back to Idle to close it.
    if (storageIntegrityState != StorageIntegrityState.Idle) {
        // onDismiss goes straight to the caller's callback; closing the dialog needs the state to
        // change back to Idle, and this screen cannot set it.
        StorageIntegrityDialog(
            state = storageIntegrityState,
            onDismiss = onDismissStorageIntegrityResult,
        )
    }

    // The caller owns error; the dialog stays up until that value becomes null again, which
    // onClearError is expected to bring about.
    if (error != null) {
        // The raw error text is put into the error_message format string. Pressing OK and
        // dismissing both call onClearError, so every way out of the dialog clears the error.
        ConfirmDialog(
            message = stringResource(Res.string.error_message, error),
            onConfirm = onClearError,
            confirmText = stringResource(Res.string.ok),
            onDismiss = onClearError,
            title = stringResource(Res.string.error_title),
        )
    }
}
