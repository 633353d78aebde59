package com.belmefen.quaverel.ui

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.DoneAll
import androidx.compose.material.icons.filled.MarkEmailRead
import androidx.compose.material.icons.filled.MarkEmailUnread
import androidx.compose.material.icons.filled.Poll
import androidx.compose.material.icons.filled.SelectAll
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.StarBorder
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.cancel
import quaverel.composeapp.generated.resources.cd_cancel_edit_mode
import quaverel.composeapp.generated.resources.cd_create_poll
import quaverel.composeapp.generated.resources.cd_discussion_image
import quaverel.composeapp.generated.resources.cd_edit_mode
import quaverel.composeapp.generated.resources.cd_filter_favorites
import quaverel.composeapp.generated.resources.cd_mark_all_as_read
import quaverel.composeapp.generated.resources.cd_mark_as_favorite
import quaverel.composeapp.generated.resources.cd_mark_as_read
import quaverel.composeapp.generated.resources.cd_mark_as_unread
import quaverel.composeapp.generated.resources.cd_more_options
import quaverel.composeapp.generated.resources.cd_select_all_discussions
import quaverel.composeapp.generated.resources.cd_show_all
import quaverel.composeapp.generated.resources.cd_unmark_as_favorite
import quaverel.composeapp.generated.resources.delete
import quaverel.composeapp.generated.resources.delete_discussion_confirm
import quaverel.composeapp.generated.resources.discussion_pinned_delete_blocked
import quaverel.composeapp.generated.resources.discussions_edit_mode_title
import quaverel.composeapp.generated.resources.error_message
import quaverel.composeapp.generated.resources.error_title
import quaverel.composeapp.generated.resources.ic_square_pen
import quaverel.composeapp.generated.resources.logout
import quaverel.composeapp.generated.resources.nav_about
import quaverel.composeapp.generated.resources.nav_admin
import quaverel.composeapp.generated.resources.nav_help
import quaverel.composeapp.generated.resources.nav_settings
import quaverel.composeapp.generated.resources.ok

import com.belmefen.quaverel.model.Discussion
import com.belmefen.quaverel.model.UserRole
import com.belmefen.quaverel.ui.dialogs.AvatarPreviewDialog
import com.belmefen.quaverel.ui.dialogs.ConfirmDialog
import com.belmefen.quaverel.ui.dialogs.CreateDiscussionDialog
import com.belmefen.quaverel.ui.dialogs.EditTopicDialog
import com.belmefen.quaverel.viewmodel.DiscussionsViewModel

// Collects view-model flows into state, remembers dialog state, and lays out the
// scaffold with its confirm, edit, create and preview dialogs.
@Composable
fun DiscussionsScreen(
    onBack: () -> Unit,
    onLogout: () -> Unit,
    role: UserRole? = UserRole.USER,
    onAdmin: (() -> Unit)? = null,
    onAbout: (() -> Unit)? = null,
    onSettings: (() -> Unit)? = null,
    onHelp: (() -> Unit)? = null,
    onNavigateToDetail: (discussionId: String) -> Unit,
    onCreatePoll: (() -> Unit)? = null,
    onEditPoll: (() -> Unit)? = null,
    onTakePoll: (() -> Unit)? = null,
    vm: DiscussionsViewModel
) {
    val recentDiscussions by vm.recentDiscussions.collectAsStateWithLifecycle()
    val olderDiscussions by vm.olderDiscussions.collectAsStateWithLifecycle()
    // The flow is named showingOlderDiscussions but is used here as the loading flag for the older
    // page.
    val isLoadingOlder by vm.showingOlderDiscussions.collectAsStateWithLifecycle()
    // The list passed to select-all, mark-all-as-read and the edit lookup is recent followed by
    // older; pinnedDiscussion is not part of it, so bulk actions skip the pinned item.
    val discussions = recentDiscussions + olderDiscussions
    val pinnedDiscussion by vm.pinnedDiscussion.collectAsStateWithLifecycle()
    val currentPoll by vm.currentPoll.collectAsStateWithLifecycle()
    val hasCurrentPoll by vm.hasCurrentPoll.collectAsStateWithLifecycle()
    val hasOlderDiscussions by vm.hasOlderDiscussions.collectAsStateWithLifecycle()
    val posterNames by vm.posterNames.collectAsStateWithLifecycle()
    val unreadDiscussionIds by vm.unreadDiscussionIds.collectAsStateWithLifecycle()
    val favoriteIds by vm.favoriteIds.collectAsStateWithLifecycle()
    val showFavoritesOnly by vm.showFavoritesOnly.collectAsStateWithLifecycle()
    val showCreateDialog by vm.showCreateDialog.collectAsStateWithLifecycle()
    val isSaving by vm.isSaving.collectAsStateWithLifecycle()
    val error by vm.error.collectAsStateWithLifecycle()
    val editMode by vm.editMode.collectAsStateWithLifecycle()
    val selectedIds by vm.selectedIds.collectAsStateWithLifecycle()
    val listState = rememberLazyListState()
    // A null role counts as non-admin, so pinning is allowed only when a role is present and
    // reports admin.
    val canPin = role?.isAdmin() == true
    // These dialog flags live in composition, not the view model, so they are lost if the screen
    // leaves composition.
    var deleteConfirmId by remember { mutableStateOf<String?>(null) }
    var editDiscussionId by remember { mutableStateOf<String?>(null) }
    var showPinnedDeleteBlocked by remember { mutableStateOf(false) }
    var discussionImagePreview by remember { mutableStateOf<DiscussionImagePreview?>(null) }
    // Dialogs are emitted after the Scaffold so they draw above it; each is shown only while its
    // state is non-null or true.
    Scaffold(
        topBar = {
            topBarContent(
                onBack, onLogout, onAbout, onSettings, onHelp,
                editMode, selectedIds, vm, discussions,
                showFavoritesOnly, onCreatePoll, onAdmin,
                hasCurrentPoll,
            )
        },
        content = { paddingValues ->
            discussionsContent(
                posterNames, unreadDiscussionIds, favoriteIds,
                role, vm, canPin, editMode,
                onNavigateToDetail, selectedIds, pinnedDiscussion,
                showPinnedDeleteBlocked, editDiscussionId,
                discussionImagePreview, currentPoll, onTakePoll,
                onEditPoll, deleteConfirmId, discussions,
                listState, recentDiscussions, hasOlderDiscussions,
                isLoadingOlder, olderDiscussions, paddingValues,
            )
        }
    )

    // Both buttons only close the notice; nothing is deleted from here.
    if (showPinnedDeleteBlocked) {
        ConfirmDialog(
            message = stringResource(Res.string.discussion_pinned_delete_blocked),
            onDismiss = { showPinnedDeleteBlocked = false },
            onConfirm = { showPinnedDeleteBlocked = false },
            confirmLabel = stringResource(Res.string.ok),
        )
    }

    // The id is captured when the dialog opens, so confirming deletes that discussion even if the
    // lists change while the dialog is up; the state is cleared only after the delete call.
    deleteConfirmId?.let { id ->
        ConfirmDialog(
            message = stringResource(Res.string.delete_discussion_confirm),
            onDismiss = { deleteConfirmId = null },
            onConfirm = {
                vm.deleteDiscussion(id)
                deleteConfirmId = null
            },
            confirmLabel = stringResource(Res.string.delete),
            dismissLabel = stringResource(Res.string.cancel)
        )
    }

    // Dismissing or confirming both clear the error in the view model, so the dialog stays up
    // until the error flow emits null.
    error?.let { msg ->
        ConfirmDialog(
            message = stringResource(Res.string.error_message, msg),
            onDismiss = vm::clearError,
            onConfirm = vm::clearError,
            confirmLabel = stringResource(Res.string.ok),
            title = stringResource(Res.string.error_title)
        )
    }

    // The edit target is looked up on every recomposition; if the discussion disappears from both
    // lists and the pinned slot, the dialog simply stops showing while editDiscussionId stays set.
    editDiscussionId?.let { id ->
        val target = discussions.find { it.id == id }
            ?: pinnedDiscussion?.takeIf { it.id == id }
        // A null target renders nothing rather than dismissing, so editDiscussionId must be
        // cleared by the dialog callbacks or it lingers until the item reappears.
        if (target != null) {
            EditTopicDialog(
                initialTitle = target.title,
                initialDescription = target.description,
                onDismiss = { editDiscussionId = null },
                onSave = { title, description ->
                    vm.updateDiscussion(id, title, description)
                    editDiscussionId = null
                }
            )
        }
    }

    if (showCreateDialog) {
        CreateDiscussionDialog(
            isSaving = isSaving,
            onDismiss = {
                if (!isSaving) {
                    // Dismissal is ignored while a save is running, so the dialog cannot close out
                    // from under an in-flight create; the view model is expected to close it once
                    // saving ends.
                    vm.dismissCreateDialog()
                }
            },
            onCreate = { title, description, pinned -> vm.createDiscussion(title, description, pinned) }
        )
    }

    discussionImagePreview?.let { preview ->
        AvatarPreviewDialog(
            imageUrl = preview.imageUrl,
            bounds = preview.bounds,
            onDismiss = { discussionImagePreview = null },
            contentDescriptionRes = Res.string.cd_discussion_image,
        )
    }
}

// Top bar: selection actions while in edit mode, otherwise the regular actions and overflow menu.
@Composable
private fun topBarContent(
    onBack: () -> Unit,
    onLogout: () -> Unit,
    onAbout: (() -> Unit)?,
    onSettings: (() -> Unit)?,
    onHelp: (() -> Unit)?,
    editMode: Boolean,
    selectedIds: Set<String>,
    vm: DiscussionsViewModel,
    discussions: List<Discussion>,
    showFavoritesOnly: Boolean,
    onCreatePoll: (() -> Unit)?,
    onAdmin: (() -> Unit)?,
    hasCurrentPoll: Boolean,
) {
    // The overflow menu's open state is local to the top bar and resets when the bar leaves
    // composition.
    var showDropdown by remember { mutableStateOf(false) }
    TopAppBar(
        title = {
            if (editMode) Text(
                stringResource(Res.string.discussions_edit_mode_title, selectedIds.size),
                style = MaterialTheme.typography.titleMedium
            )
        },
        navigationIcon = {
            if (editMode) IconButton(onClick = { vm.exitEditMode() }) {
                Icon(
                    Icons.Default.Close,
                    contentDescription = stringResource(Res.string.cd_cancel_edit_mode)
                )
            }
        },
        actions = {
            if (editMode) {
                // Select-all covers every loaded discussion, recent and older, passed as ids; the
                // pinned discussion is not included.
                IconButton(onClick = { vm.selectAll(discussions.map { it.id }) }) {
                    Icon(
                        Icons.Default.SelectAll, contentDescription = stringResource(
                            Res.string.cd_select_all_discussions
                        )
                    )
                }
                // The favorite and read actions apply to the current selection held by the view
                // model; an empty selection is passed through unchanged.
                IconButton(onClick = { vm.setFavoriteForSelected(favorite = true) }) {
                    Icon(
                        Icons.Default.Star,
                        contentDescription = stringResource(Res.string.cd_mark_as_favorite)
                    )
                }
                IconButton(onClick = { vm.setFavoriteForSelected(favorite = false) }) {
                    Icon(
                        Icons.Default.StarBorder,
                        contentDescription = stringResource(Res.string.cd_unmark_as_favorite)
                    )
                }
                IconButton(onClick = { vm.markSelectedAsRead() }) {
                    Icon(
                        Icons.Default.MarkEmailRead,
                        contentDescription = stringResource(Res.string.cd_mark_as_read)
                    )
                }
                IconButton(onClick = { vm.markSelectedAsUnread() }) {
                    Icon(
                        Icons.Default.MarkEmailUnread,
                        contentDescription = stringResource(Res.string.cd_mark_as_unread)
                    )
                }
                // In edit mode this still marks every loaded discussion, not just the selected
                // ones.
                IconButton(onClick = { vm.markAllAsRead(discussions) }) {
                    Icon(
                        Icons.Default.DoneAll,
                        contentDescription = stringResource(Res.string.cd_mark_all_as_read)
                    )
                }
            } else {
                IconButton(onClick = { vm.enterEditMode() }) {
                    Icon(
                        painterResource(Res.drawable.ic_square_pen),
                        contentDescription = stringResource(Res.string.cd_edit_mode)
                    )
                }
                IconButton(onClick = { vm.markAllAsRead(discussions) }) {
                    Icon(
                        Icons.Default.DoneAll,
                        contentDescription = stringResource(Res.string.cd_mark_all_as_read)
                    )
                }
                // The icon shows the current filter state, while the description names the action
                // a tap performs.
                IconButton(onClick = { vm.setShowFavoritesOnly(!showFavoritesOnly) }) {
                    Icon(
                        if (showFavoritesOnly) Icons.Default.Star else Icons.Default.StarBorder,
                        contentDescription = if (showFavoritesOnly)
                            stringResource(Res.string.cd_show_all)
                        else
                            stringResource(Res.string.cd_filter_favorites)
                    )
                }
                // The poll button appears only when a create-poll callback is supplied;
                // hasCurrentPoll does not affect it here.
                onCreatePoll?.let {
                    IconButton(onClick = it) {
                        Icon(
                            Icons.Default.Poll,
                            contentDescription = stringResource(Res.string.cd_create_poll)
                        )
                    }
                }
                // This button calls onBack, shown with a refresh glyph and no content description.
                IconButton(onClick = onBack) { Text("↺") }
                IconButton(onClick = { showDropdown = true }) {
                    Icon(
                        Icons.Default.ArrowDropDown,
                        contentDescription = stringResource(Res.string.cd_more_options)
                    )
                }
                DropdownMenu(
                    expanded = showDropdown,
                    onDismissRequest = { showDropdown = false }
                ) {
                    // Each navigation entry appears only when its callback is supplied, and every
                    // entry closes the menu before running the callback.
                    onAdmin?.let {
                        DropdownMenuItem(
                            text = { Text(stringResource(Res.string.nav_admin)) },
                            onClick = {
                                showDropdown = false
                                it()
                            }
                        )
                    }
                    onSettings?.let {
                        DropdownMenuItem(
                            text = { Text(stringResource(Res.string.nav_settings)) },
                            onClick = {
                                showDropdown = false
                                it()
                            }
                        )
                    }
                    onHelp?.let {
                        DropdownMenuItem(
                            text = { Text(stringResource(Res.string.nav_help)) },
                            onClick = {
                                showDropdown = false
                                it()
                            }
                        )
                    }
                    onAbout?.let {
                        DropdownMenuItem(
                            text = { Text(stringResource(Res.string.nav_about)) },
                            onClick = {
                                showDropdown = false
                                it()
                            }
                        )
                    }
                    // Logout is always present, below the optional entries.
                    HorizontalDivider()
                    DropdownMenuItem(
                        text = { Text(stringResource(Res.string.logout)) },
                        onClick = {
                            showDropdown = false
                            onLogout()
                        }
                    )
                }
            }
        }
    )
}
