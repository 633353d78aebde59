/*
 * Renders the discussions screen: a top bar that switches between selection actions and normal
 * actions, an optional pinned discussion and poll card, and a lazy list of recent discussions,
 * with older ones added on demand. Data flows one way, from the view model's state flows into
 * State holders that are passed down, so child composables read the values where they use them;
 * user actions go back up as view-model calls. Dialog state for a pending delete, the edit target,
 * the pinned-delete notice and the image preview lives in remembered MutableState holders owned by
 * DiscussionsScreen. Rows write these holders, and the screen shows the matching dialog while a
 * holder is non-null or true. Edit mode turns taps from navigation into selection toggles and
 * hides the per-row pin, favorite and long-press controls.
 */
package com.belmefen.quaverel.ui

import androidx.compose.material.icons.automirrored.filled.ArrowBack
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
import quaverel.composeapp.generated.resources.cd_back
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
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.outlined.Star
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Surface
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import quaverel.composeapp.generated.resources.cd_delete_discussion
import quaverel.composeapp.generated.resources.cd_edit_discussion
import quaverel.composeapp.generated.resources.cd_favorite
import quaverel.composeapp.generated.resources.cd_pin_discussion
import quaverel.composeapp.generated.resources.cd_unpin_discussion
import quaverel.composeapp.generated.resources.discussion_posted_by
import quaverel.composeapp.generated.resources.discussion_resolved_prefix
import quaverel.composeapp.generated.resources.discussion_status_resolved
import quaverel.composeapp.generated.resources.discussion_title_with_reply_count
import coil3.compose.AsyncImage
import com.belmefen.quaverel.ui.components.UnreadDot
import com.belmefen.shared.core.toDisplayDateTimeString
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedButton
import com.belmefen.quaverel.ui.components.OlderItemsDisclosureRow
import androidx.compose.foundation.lazy.LazyListScope
import com.belmefen.quaverel.model.Poll
import com.belmefen.quaverel.ui.components.AppTopBar
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import quaverel.composeapp.generated.resources.discussion_pinned_label
import quaverel.composeapp.generated.resources.no_discussions_yet
import com.belmefen.quaverel.ui.components.PollCard
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.TextButton
import quaverel.composeapp.generated.resources.action_close
import quaverel.composeapp.generated.resources.action_delete
import quaverel.composeapp.generated.resources.cd_edit_discussions
import quaverel.composeapp.generated.resources.items_selected_count
import quaverel.composeapp.generated.resources.menu_admin_tools
import quaverel.composeapp.generated.resources.menu_create_discussion
import androidx.compose.foundation.layout.ColumnScope
import quaverel.composeapp.generated.resources.discussion_resolved_closed_dates
import com.belmefen.quaverel.ui.components.LinkifiedText
import com.belmefen.shared.core.toDisplayDateString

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
    // These stay State holders rather than being unwrapped with by, so most of them are handed to
    // children whose own .value reads decide what recomposes. collectAsStateWithLifecycle collects
    // only while the lifecycle is at least STARTED.
    val recentDiscussions = vm.recentDiscussions.collectAsStateWithLifecycle()
    val olderDiscussions = vm.olderDiscussions.collectAsStateWithLifecycle()
    // This is the view model's showingOlderDiscussions flag under a different local name. It is
    // passed on as showingOlderDiscussions and decides whether the older rows are added to the
    // list.
    val isLoadingOlder = vm.showingOlderDiscussions.collectAsStateWithLifecycle()
    // Recent entries come first, then older ones, and the list is rebuilt on each recomposition of
    // this screen. It includes older discussions even while that section is collapsed, so
    // select-all, mark-all-as-read, the edit lookup and the empty-list check all cover both lists.
    // Example: 4 recent and 2 older give 6 entries.
    val discussions = recentDiscussions.value + olderDiscussions.value
    val pinnedDiscussion = vm.pinnedDiscussion.collectAsStateWithLifecycle()
    val currentPoll = vm.currentPoll.collectAsStateWithLifecycle()
    val hasCurrentPoll = vm.hasCurrentPoll.collectAsStateWithLifecycle()
    val hasOlderDiscussions = vm.hasOlderDiscussions.collectAsStateWithLifecycle()
    val posterNames = vm.posterNames.collectAsStateWithLifecycle()
    val unreadDiscussionIds = vm.unreadDiscussionIds.collectAsStateWithLifecycle()
    val favoriteIds = vm.favoriteIds.collectAsStateWithLifecycle()
    // These are unwrapped with by because their values are used directly here or passed as plain
    // values to the top bar.
    val showFavoritesOnly by vm.showFavoritesOnly.collectAsStateWithLifecycle()
    val showCreateDialog by vm.showCreateDialog.collectAsStateWithLifecycle()
    val isSaving by vm.isSaving.collectAsStateWithLifecycle()
    val error by vm.error.collectAsStateWithLifecycle()
    // editMode and selectedIds stay State because every list row reads them per item, while the
    // top bar receives their current values.
    val editMode = vm.editMode.collectAsStateWithLifecycle()
    val selectedIds = vm.selectedIds.collectAsStateWithLifecycle()
    // The list state is remembered here and shared by the LazyColumn and the scrollbar, so both
    // follow one scroll position.
    val listState = rememberLazyListState()
    // A null role gives false, so only a non-null admin role can pin.
    val canPin = role?.isAdmin == true
    // These are screen-local dialog triggers held with remember, not rememberSaveable, so they
    // reset whenever the screen leaves composition. A non-null or true value makes the matching
    // dialog below appear.
    val deleteConfirmId = remember { mutableStateOf<String?>(null) }
    val editDiscussionId = remember { mutableStateOf<String?>(null) }
    val showPinnedDeleteBlocked = remember { mutableStateOf(false) }
    val discussionImagePreview = remember { mutableStateOf<DiscussionImagePreview?>(null) }
    // The content gets role with a USER fallback, while the top bar takes no role at all. All
    // dialog holders go to the content because its rows write them.
    Scaffold(
        topBar = {
            topBarContent(
                onBack, onLogout, onAbout, onSettings, onHelp,
                editMode.value, selectedIds.value, vm, discussions,
                showFavoritesOnly, onCreatePoll, onAdmin,
                hasCurrentPoll.value,
            )
        },
        content = { paddingValues ->
            DiscussionsScreenContent(
                posterNames, unreadDiscussionIds, favoriteIds,
                role ?: UserRole.USER, vm, canPin, editMode,
                onNavigateToDetail, selectedIds, pinnedDiscussion,
                showPinnedDeleteBlocked, editDiscussionId,
                discussionImagePreview, currentPoll, onTakePoll,
                onEditPoll, deleteConfirmId, discussions,
                listState, recentDiscussions, hasOlderDiscussions,
                isLoadingOlder, olderDiscussions, paddingValues,
            )
        }
    )

    // This notice is raised when delete is chosen on the pinned entry. Both buttons only clear the
    // flag, so nothing is deleted from this dialog.
    if (showPinnedDeleteBlocked.value) {
        ConfirmDialog(
            message = stringResource(Res.string.discussion_pinned_delete_blocked),
            onDismiss = { showPinnedDeleteBlocked.value = false },
            onConfirm = { showPinnedDeleteBlocked.value = false },
            confirmText = stringResource(Res.string.ok),
        )
    }

    // List rows set this through confirmDeleteDiscussion. Confirming deletes the captured id and
    // then clears the holder, which removes the dialog on the next recomposition; cancelling only
    // clears it.
    deleteConfirmId.value?.let { id ->
        ConfirmDialog(
            message = stringResource(Res.string.delete_discussion_confirm),
            onDismiss = { deleteConfirmId.value = null },
            onConfirm = {
                vm.deleteDiscussion(id)
                deleteConfirmId.value = null
            },
            confirmText = stringResource(Res.string.delete),
            dismissText = stringResource(Res.string.cancel)
        )
    }

    // The raw message is inserted into the error_message template. Both buttons call clearError,
    // so the dialog remains until the view model's error flow turns null.
    error?.let { msg ->
        ConfirmDialog(
            message = stringResource(Res.string.error_message, msg),
            onDismiss = vm::clearError,
            onConfirm = vm::clearError,
            confirmText = stringResource(Res.string.ok),
            title = stringResource(Res.string.error_title)
        )
    }

    // The edit target is looked up by id in the combined list first, then in the pinned slot. This
    // lets the pinned discussion be edited even when it appears in neither list.
    editDiscussionId.value?.let { id ->
        val target = discussions.find { it.id == id }
            ?: pinnedDiscussion.value?.takeIf { it.id == id }
        // If neither source holds the id, no dialog is drawn while the holder stays set.
        if (target != null) {
            // Saving sends the new title and description to the view model and then clears the
            // holder, which closes the dialog.
            EditTopicDialog(
                initialTitle = target.title,
                initialDescription = target.description,
                onDismiss = { editDiscussionId.value = null },
                onSave = { title, description ->
                    vm.updateDiscussion(id, title, description)
                    editDiscussionId.value = null
                }
            )
        }
    }

    // Unlike the other dialogs, this one's visibility is owned by the view model rather than by a
    // local holder.
    if (showCreateDialog) {
        CreateDiscussionDialog(
            isSaving = isSaving,
            onDismiss = {
                if (!isSaving) {
                    // Dismiss requests are ignored while isSaving is true, so the dialog cannot be
                    // closed while a create is pending.
                    vm.dismissCreateDialog()
                }
            },
            onSubmit = { title, description, notifyOnReply -> vm.createDiscussion(title, description, notifyOnReply) }
        )
    }

    // The window bounds recorded by the tapped thumbnail are passed as sourceBounds together with
    // the image URL. Dismissing clears the holder.
    discussionImagePreview.value?.let { preview ->
        AvatarPreviewDialog(
            photoUrl = preview.imageUrl,
            sourceBounds = preview.bounds,
            onDismiss = { discussionImagePreview.value = null },
            contentDescription = Res.string.cd_discussion_image,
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
    // Only the overflow menu's open flag lives here. It is remembered per top bar and starts
    // closed.
    var showDropdown by remember { mutableStateOf(false) }
    // A title shows only in edit mode, with the selection count formatted into the template; for
    // example, 3 selected ids fill it with 3. Outside edit mode, both the title and the navigation
    // icon slots are empty.
    TopAppBar(
        title = {
            if (editMode) Text(
                stringResource(Res.string.discussions_edit_mode_title, selectedIds.size),
                style = MaterialTheme.typography.titleMedium
            )
        },
        navigationIcon = {
            if (editMode) IconButton(onClick = { vm.exitEditMode() }) {
                // Leaving edit mode is left to the view model, which also owns the flow that feeds
                // editMode here.
                Icon(
                    Icons.Default.Close,
                    contentDescription = stringResource(Res.string.cd_cancel_edit_mode)
                )
            }
        },
        actions = {
            if (editMode) {
                // This selects ids from the combined recent and older list, so collapsed older
                // discussions are selected too. The pinned discussion is included only if it also
                // appears in that list.
                IconButton(onClick = { vm.selectAll(discussions.map { it.id }) }) {
                    Icon(
                        Icons.Default.SelectAll, contentDescription = stringResource(
                            Res.string.cd_select_all_discussions
                        )
                    )
                }
                // Only the favorite flag is passed here; unlike select-all, no ids go along with
                // the call.
                IconButton(onClick = { vm.setFavoriteForSelected(favorite = true) }) {
                    Icon(
                        Icons.Default.Star,
                        contentDescription = stringResource(Res.string.cd_mark_as_favorite)
                    )
                }
                // This is the same call with false, used to clear the favorite mark.
                IconButton(onClick = { vm.setFavoriteForSelected(favorite = false) }) {
                    Icon(
                        Icons.Default.StarBorder,
                        contentDescription = stringResource(Res.string.cd_unmark_as_favorite)
                    )
                }
                // The mark-read and mark-unread calls also pass no ids, only the request itself.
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
                // Unlike the selection actions, this passes the whole combined list, so the result
                // does not depend on which rows are checked.
                IconButton(onClick = { vm.markAllAsRead(discussions) }) {
                    Icon(
                        Icons.Default.DoneAll,
                        contentDescription = stringResource(Res.string.cd_mark_all_as_read)
                    )
                }
            } else {
                // Entering edit mode switches rows to checkboxes and makes row taps toggle
                // selection.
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
                // This passes the negation of the value captured at composition. The icon and its
                // content description flip with the same flag.
                IconButton(onClick = { vm.setShowFavoritesOnly(!showFavoritesOnly) }) {
                    Icon(
                        if (showFavoritesOnly) Icons.Default.Star else Icons.Default.StarBorder,
                        contentDescription = if (showFavoritesOnly)
                            stringResource(Res.string.cd_show_all)
                        else
                            stringResource(Res.string.cd_filter_favorites)
                    )
                }
                // The poll button appears only when a create-poll callback was supplied.
                onCreatePoll?.let {
                    IconButton(onClick = it) {
                        Icon(
                            Icons.Default.Poll,
                            contentDescription = stringResource(Res.string.cd_create_poll)
                        )
                    }
                }
                // Back sits among the actions because the navigation icon slot is used only in
                // edit mode.
                IconButton(onClick = onBack) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(Res.string.cd_back))
                }
                IconButton(onClick = { showDropdown = true }) {
                    Icon(
                        Icons.Default.ArrowDropDown,
                        contentDescription = stringResource(Res.string.cd_more_options)
                    )
                }
                // Each optional destination adds an item only when its callback is non-null, and
                // every item closes the menu before running its action.
                DropdownMenu(
                    expanded = showDropdown,
                    onDismissRequest = { showDropdown = false }
                ) {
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
                    // The divider and the logout item are present whatever callbacks are supplied.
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

// Lays out one discussion entry with its checkbox, image, title, pin and favorite controls,
// and a long-press actions menu.
@Composable
private fun DiscussionRow(
    discussion: Discussion,
    posterName: String,
    isSeen: Boolean,
    isFavorite: Boolean,
    canDelete: Boolean,
    canPin: Boolean,
    isPinned: Boolean,
    onTap: () -> Unit,
    onDelete: () -> Unit,
    onEdit: () -> Unit,
    onFavorite: () -> Unit,
    onPinClick: () -> Unit,
    onImageClick: (Rect) -> Unit = {},
    isSelected: Boolean = false,
    showCheckbox: Boolean = false
) {
    // This is the per-row open flag for the long-press menu. Items are keyed by discussion id, so
    // the flag stays with its discussion when the list reorders.
    val showActionsMenu = remember { mutableStateOf(false) }
    // This holds the thumbnail's latest window bounds, updated whenever its global position is
    // reported. A tap before the first report finds null and does nothing.
    val imageBounds = remember { mutableStateOf<Rect?>(null) }

    Box {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
            // The checkbox ignores the new checked value and calls onTap, which callers route to
            // toggling the selection in edit mode. Ticking the box and tapping the row therefore
            // do the same thing.
            if (showCheckbox) {
                Checkbox(
                    checked = isSelected,
                    onCheckedChange = { onTap() },
                    modifier = Modifier.padding(top = 8.dp)
                )
            }
            // No thumbnail space is taken when the image URL is empty.
            if (discussion.imageUrl.isNotEmpty()) {
                // The stored offsets are mapped to a bias with v * 2 - 1: 0 gives -1 (start or top
                // edge), 0.5 gives 0 (centre) and 1 gives 1. With ContentScale.Crop, this chooses
                // which part of the cropped picture stays visible in the 48 dp frame. Example:
                // imageOffsetX 0.25 gives a horizontal bias of -0.5.
                AsyncImage(
                    model = discussion.imageUrl,
                    contentDescription = stringResource(Res.string.cd_discussion_image),
                    modifier = Modifier
                        .padding(top = 12.dp, end = 8.dp)
                        .size(48.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .scale(discussion.imageScale)
                        .onGloballyPositioned { coords -> imageBounds.value = coords.boundsInWindow() }
                        .clickable { imageBounds.value?.let { onImageClick(it) } },
                    alignment = BiasAlignment(
                        horizontalBias = discussion.imageOffsetX * 2f - 1f,
                        verticalBias = discussion.imageOffsetY * 2f - 1f
                    ),
                    contentScale = ContentScale.Crop
                )
            }
            // A tap always goes to onTap. Long press is wired only when the user may edit and the
            // row is not in edit mode; otherwise null is passed and long press is left unhandled.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .combinedClickable(
                        onLongClick = if (canDelete && !showCheckbox) ({ showActionsMenu.value = true }) else null,
                        onClick = onTap
                    )
                    .padding(vertical = 12.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    Row(
                        modifier = Modifier
                            .weight(1f)
                            .padding(end = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(6.dp)
                    ) {
                        // The unread dot shows only when the caller passes isSeen as false.
                        if (!isSeen) {
                            UnreadDot()
                        }
                        // The count uses visibleReplies only. Example: 3 visible replies format
                        // the title through the reply-count template with 3, while 0 shows the
                        // bare title.
                        val replyCount = discussion.visibleReplies.size
                        val displayTitle = if (replyCount > 0) {
                            stringResource(Res.string.discussion_title_with_reply_count, discussion.title, replyCount)
                        } else {
                            discussion.title
                        }
                        Text(
                            text = displayTitle,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = MaterialTheme.typography.titleMedium
                        )
                    }
                    // The pin control appears only for users who can pin, and only outside edit
                    // mode. It is drawn filled and primary-tinted when the row is pinned, and as
                    // an outline otherwise.
                    if (canPin && !showCheckbox) {
                        Icon(
                            imageVector = if (isPinned) AppIcons.pushPinFilled else AppIcons.pushPinOutline,
                            contentDescription = stringResource(if (isPinned) Res.string.cd_unpin_discussion else Res.string.cd_pin_discussion),
                            modifier = Modifier
                                .padding(end = 12.dp)
                                .size(24.dp)
                                .clickable { onPinClick() },
                            tint = if (isPinned) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outlineVariant
                        )
                    }
                    // The favorite star is hidden in edit mode, where the top bar's bulk favorite
                    // actions are shown instead.
                    if (!showCheckbox) {
                        Icon(
                            imageVector = if (isFavorite) Icons.Filled.Star else Icons.Outlined.Star,
                            contentDescription = stringResource(Res.string.cd_favorite),
                            modifier = Modifier
                                .padding(end = 12.dp)
                                .size(28.dp)
                                .clickable { onFavorite() },
                            tint = if (isFavorite) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outlineVariant
                        )
                    }
                }
                // In the resolved banner, a resolution message, if present, goes through the
                // prefix template and is cut to 2 lines. A null or empty message falls back to the
                // plain resolved label.
                if (discussion.isResolved) {
                    Surface(
                        modifier = Modifier.fillMaxWidth(),
                        shape = MaterialTheme.shapes.small,
                        color = MaterialTheme.colorScheme.tertiaryContainer
                    ) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 8.dp, vertical = 4.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.SpaceBetween
                        ) {
                            if (!discussion.resolvedMessage.isNullOrEmpty()) {
                                Text(
                                    text = stringResource(
                                        Res.string.discussion_resolved_prefix,
                                        discussion.resolvedMessage
                                    ),
                                    style = MaterialTheme.typography.bodySmall,
                                    color = MaterialTheme.colorScheme.onTertiaryContainer,
                                    maxLines = 2,
                                    overflow = TextOverflow.Ellipsis
                                )
                            } else {
                                Text(
                                    text = stringResource(Res.string.discussion_status_resolved),
                                    style = MaterialTheme.typography.bodySmall,
                                    fontWeight = FontWeight.Medium,
                                    color = MaterialTheme.colorScheme.onTertiaryContainer
                                )
                            }
                            // SpaceBetween pushes this trailing check mark to the end of the
                            // banner.
                            Text(
                                text = "✓",
                                fontWeight = FontWeight.Bold,
                                color = MaterialTheme.colorScheme.onTertiaryContainer,
                                modifier = Modifier.padding(start = 8.dp)
                            )
                        }
                    }
                }
                // Despite the local name, the time shown is lastActivityAt(). It is formatted
                // together with the poster name into the posted-by template.
                val createdAt = discussion.lastActivityAt()
                Text(
                    text = stringResource(
                        Res.string.discussion_posted_by,
                        posterName,
                        createdAt.toDisplayDateTimeString()
                    ),
                    style = MaterialTheme.typography.labelMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }

        // The menu is placed as a sibling inside the outer Box so that it anchors to this row.
        // Only the long press above sets its open flag.
        DropdownMenu(
            expanded = showActionsMenu.value,
            onDismissRequest = { showActionsMenu.value = false }
        ) {
            // Each item runs its callback first and then closes the menu.
            DropdownMenuItem(
                text = { Text(stringResource(Res.string.cd_edit_discussion)) },
                onClick = {
                    onEdit()
                    showActionsMenu.value = false
                }
            )
            DropdownMenuItem(
                text = { Text(stringResource(Res.string.cd_delete_discussion)) },
                onClick = {
                    onDelete()
                    showActionsMenu.value = false
                }
            )
        }
    }
}

/**
 * Renders the discussion in the pinned slot. It reads the shared State holders through the read
 * helpers and treats the row as pinned. Its delete action raises the pinned-delete notice instead
 * of the delete confirmation.
 */
@Composable
private fun discussionItem(
    discussion: Discussion,
    role: UserRole,
    vm: DiscussionsViewModel,
    canPin: Boolean,
    editMode: State<Boolean>,
    onNavigateToDetail: (String) -> Unit,
    posterNames: State<Map<String, String>>,
    unreadIds: State<Set<String>>,
    favoriteIds: State<Set<String>>,
    showPinnedDeleteBlocked: MutableState<Boolean>,
    editDiscussionId: MutableState<String?>,
    discussionImagePreview: MutableState<DiscussionImagePreview?>,
    selectedIds: State<Set<String>>
) {
    // A creator who is missing from the names map gets an empty poster name.
    val posterName = readPosterNames(posterNames)[discussion.createdBy] ?: ""
    // Read status is derived by absence: any id not in the unread set counts as read.
    val isRead = discussion.id !in readUnreadIds(unreadIds)
    val isFavorite = discussion.id in readFavoriteIds(favoriteIds)
    // Admins or the creator may edit. Passed on as canDelete, this also decides whether the row's
    // long-press menu exists.
    val canEdit = role.isAdmin || discussion.createdBy == vm.currentUserId
    // This is fixed to true because the composable serves the pinned slot, so the pin icon is
    // drawn filled.
    val isPinned = true

    // Callbacks are remembered so DiscussionRow can skip recomposing on unrelated state changes.
    DiscussionRow(
        discussion = discussion,
        posterName = posterName,
        isSeen = isRead,
        isFavorite = isFavorite,
        canDelete = canEdit,
        canPin = canPin,
        isPinned = isPinned,
        onTap = remember(editMode, vm, discussion, onNavigateToDetail) { { discussionTapAction(vm, discussion, onNavigateToDetail, editMode) } },
        onDelete = remember { { writeShowPinnedDeleteBlocked(showPinnedDeleteBlocked, true); Unit } },
        onEdit = remember(discussion) { { startEditing(discussion, editDiscussionId); Unit } },
        onFavorite = remember(vm, discussion) { { vm.toggleFavorite(discussion.id); Unit } },
        onPinClick = remember(vm, discussion) { { vm.togglePin(discussion.id); Unit } },
        onImageClick = remember(discussion) { { rect: Rect -> previewImage(discussion, discussionImagePreview, rect) } },
        isSelected = discussion.id in readSelectedIds(selectedIds),
        showCheckbox = readEditMode(editMode)
    )
}

/**
 * The mode is read at tap time, not at composition time. Callers remember the resulting lambda
 * keyed on the State object, whose identity never changes, so the lambda survives mode changes and
 * still picks the right branch: a selection toggle in edit mode, navigation otherwise.
 */
private fun discussionTapAction(
    vm: DiscussionsViewModel,
    discussion: Discussion,
    onNavigateToDetail: (String) -> Unit,
    editMode: State<Boolean>
) {
    if (readEditMode(editMode)) vm.toggleSelected(discussion.id)
    else onNavigateToDetail(discussion.id)
}

/**
 * Setting the id makes DiscussionsScreen show the delete confirmation for this discussion.
 */
private fun confirmDeleteDiscussion(discussion: Discussion, deleteConfirmId: MutableState<String?>) { writeDeleteConfirmId(deleteConfirmId, discussion.id) }

/**
 * Setting the id makes DiscussionsScreen look up the discussion and open the edit dialog with its
 * current title and description.
 */
private fun startEditing(discussion: Discussion, editDiscussionId: MutableState<String?>) { writeEditDiscussionId(editDiscussionId, discussion.id) }

/**
 * This stores the image URL together with the thumbnail's window bounds. A non-null value makes
 * DiscussionsScreen show the image preview.
 */
private fun previewImage(discussion: Discussion, discussionImagePreview: MutableState<DiscussionImagePreview?>, rect: Rect) {
    writeDiscussionImagePreview(discussionImagePreview, DiscussionImagePreview(discussion.imageUrl, rect))
}

/**
 * Renders one row inside the LazyColumn. It reads the State values directly, always passes
 * isPinned as false, sends delete through the confirmation dialog, and adds a divider after the
 * row.
 */
@Composable
private fun LazyItemScope.DiscussionListItem(
    discussion: Discussion,
    role: UserRole,
    vm: DiscussionsViewModel,
    canPin: Boolean,
    editMode: androidx.compose.runtime.State<Boolean>,
    onNavigateToDetail: (String) -> Unit,
    posterNames: androidx.compose.runtime.State<Map<String, String>>,
    unreadIds: androidx.compose.runtime.State<Set<String>>,
    favoriteIds: androidx.compose.runtime.State<Set<String>>,
    deleteConfirmId: androidx.compose.runtime.MutableState<String?>,
    editDiscussionId: androidx.compose.runtime.MutableState<String?>,
    discussionImagePreview: androidx.compose.runtime.MutableState<DiscussionImagePreview?>,
    selectedIds: androidx.compose.runtime.State<Set<String>>
) {
    // The unread, favorite and selected sets are read inside the item, so changes to them re-run
    // the item composables.
    val posterName = posterNames.value[discussion.createdBy].orEmpty()
    val isRead = discussion.id !in unreadIds.value
    val isFavorite = discussion.id in favoriteIds.value
    val canEdit = role.isAdmin || discussion.createdBy == vm.currentUserId
    // The callbacks are remembered with the discussion as a key, so a new Discussion instance for
    // the same id gets fresh lambdas. The MutableState holders they capture are remembered at
    // screen level and keep their identity.
    val onOpen = remember(editMode, vm, discussion, onNavigateToDetail) {
        { discussionTapAction(vm, discussion, onNavigateToDetail, editMode) }
    }
    val onDelete = remember(discussion) { { confirmDeleteDiscussion(discussion, deleteConfirmId) } }
    val onEdit = remember(discussion) { { startEditing(discussion, editDiscussionId) } }
    val onToggleFavorite = remember(vm, discussion) { { vm.toggleFavorite(discussion.id) } }
    val onTogglePin = remember(vm, discussion) {
        { vm.togglePin(discussion.id) }
    }

    val onImagePreview = remember(discussion) {
        { rect: Rect -> previewImage(discussion, discussionImagePreview, rect) }
    }

    DiscussionRow(
        discussion = discussion,
        posterName = posterName,
        isSeen = isRead,
        isFavorite = isFavorite,
        canDelete = canEdit,
        canPin = canPin,
        isPinned = false,
        onTap = onOpen,
        onDelete = onDelete,
        onEdit = onEdit,
        onFavorite = onToggleFavorite,
        onPinClick = onTogglePin,
        onImageClick = onImagePreview,
        isSelected = discussion.id in selectedIds.value,
        showCheckbox = editMode.value,
    )
    // Every list row is followed by a divider, including the last one.
    HorizontalDivider()
}

/**
 * Adds one keyed item per discussion. The keys keep remembered row state with its discussion
 * across reordering. Recent and older rows go into the same LazyColumn, so an id must not appear
 * in both lists, because LazyColumn rejects duplicate keys.
 */
private fun androidx.compose.foundation.lazy.LazyListScope.addDiscussionItems(
    role: UserRole,
    vm: DiscussionsViewModel,
    canPin: Boolean,
    editMode: androidx.compose.runtime.State<Boolean>,
    onNavigateToDetail: (String) -> Unit,
    posterNames: androidx.compose.runtime.State<Map<String, String>>,
    unreadIds: androidx.compose.runtime.State<Set<String>>,
    favoriteIds: androidx.compose.runtime.State<Set<String>>,
    deleteConfirmId: androidx.compose.runtime.MutableState<String?>,
    editDiscussionId: androidx.compose.runtime.MutableState<String?>,
    discussionImagePreview: androidx.compose.runtime.MutableState<DiscussionImagePreview?>,
    selectedIds: androidx.compose.runtime.State<Set<String>>,
    list: List<Discussion>
) {
    list.forEach { discussion ->
        item(key = discussion.id) {
            DiscussionListItem(
                discussion = discussion,
                role = role,
                vm = vm,
                canPin = canPin,
                editMode = editMode,
                onNavigateToDetail = onNavigateToDetail,
                posterNames = posterNames,
                unreadIds = unreadIds,
                favoriteIds = favoriteIds,
                deleteConfirmId = deleteConfirmId,
                editDiscussionId = editDiscussionId,
                discussionImagePreview = discussionImagePreview,
                selectedIds = selectedIds,
            )
        }
    }
}

/**
 * This is the create entry at the top of the list. It asks the view model to open the dialog,
 * which appears once the showCreateDialog flow turns true.
 */
@Composable
private fun LazyItemScope.CreateButtonItem(vm: DiscussionsViewModel) {
    val onCreate = remember(vm) { { vm.openCreateDialog() } }
    OutlinedButton(
        onClick = onCreate,
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 8.dp),
    ) {
        CreateDiscussionButtonLabel()
    }
}

/**
 * This is the disclosure row for older discussions. It reads the showing flag here and passes the
 * view model's toggle to the row.
 */
@Composable
private fun LazyItemScope.OlderItemsItem(
    vm: DiscussionsViewModel,
    showingOlderDiscussions: androidx.compose.runtime.State<Boolean>,
) {
    val showingOlder = showingOlderDiscussions.value
    val onToggle = remember(vm) { { vm.toggleShowOlderDiscussions() } }
    OlderItemsDisclosureRow(showingOlder, onToggle)
}

// Fills the list: the create entry (outside edit mode, not for restricted users), the recent
// discussions, the toggle for older ones, and the older ones once they are shown.
private fun populateDiscussionList(
    role: UserRole,
    discussionRows: (LazyListScope, List<Discussion>) -> Unit,
    editMode: State<Boolean>,
    vm: DiscussionsViewModel,
    recentDiscussions: State<List<Discussion>>,
    hasOlderDiscussions: State<Boolean>,
    showingOlderDiscussions: State<Boolean>,
    olderDiscussions: State<List<Discussion>>,
    lazyListScope: LazyListScope,
) {
    // Both the RESTRICTED role and edit mode hide the create entry.
    if (role != UserRole.RESTRICTED && !readEditMode(editMode)) {
        lazyListScope.item { CreateButtonItem(vm) }
    }
    // Recent rows come right after the create entry and before the disclosure row.
    discussionRows(lazyListScope, readRecentDiscussions(recentDiscussions))
    // The disclosure row appears only when the view model reports that older discussions exist.
    if (readHasOlderDiscussions(hasOlderDiscussions)) {
        lazyListScope.item { OlderItemsItem(vm, showingOlderDiscussions) }
    }
    // Older rows depend only on the showing flag. Example: with hasOlder true and showing false,
    // only the disclosure row appears; with showing true, the older rows follow it.
    if (readShowingOlderDiscussions(showingOlderDiscussions)) {
        discussionRows(lazyListScope, readOlderDiscussions(olderDiscussions))
    }
}

/**
 * Sends the edit to the view model, then clears the edit target, which closes the edit dialog.
 */
private fun saveDiscussionEdit(vm: DiscussionsViewModel, id: String, editDiscussionId: MutableState<String?>, newTitle: String, body: String) {
    vm.updateDiscussion(id, newTitle, body)
    writeEditDiscussionId(editDiscussionId, null)
}

/**
 * Skips dismissal while a save is running, the same guard used by the create dialog's onDismiss.
 */
private fun dismissCreateDialogWhenIdle(vm: DiscussionsViewModel, isSaving: State<Boolean>) {
    if (!readIsSaving(isSaving)) vm.dismissCreateDialog()
}

/**
 * Forwards the create form values unchanged to the view model.
 */
private fun submitNewPost(vm: DiscussionsViewModel, title: String, body: String, notifyOnReply: Boolean) {
    vm.createDiscussion(title, body, notifyOnReply)
}

/**
 * Each helper returns the holder's current value. When called during composition, the read
 * subscribes the calling scope exactly as a direct .value read would.
 */
private fun readRecentDiscussions(recentDiscussions: State<List<Discussion>>) = recentDiscussions.value
private fun readOlderDiscussions(olderDiscussions: State<List<Discussion>>) = olderDiscussions.value
private fun readShowingOlderDiscussions(showingOlderDiscussions: State<Boolean>) = showingOlderDiscussions.value
private fun readPinnedDiscussion(pinnedDiscussion: State<Discussion?>) = pinnedDiscussion.value
private fun readCurrentPoll(currentPoll: State<Poll?>) = currentPoll.value
private fun readHasCurrentPoll(hasCurrentPoll: State<Boolean>) = hasCurrentPoll.value
private fun readHasOlderDiscussions(hasOlderDiscussions: State<Boolean>) = hasOlderDiscussions.value
private fun readPosterNames(posterNames: State<Map<String, String>>) = posterNames.value
private fun readUnreadIds(unreadIds: State<Set<String>>) = unreadIds.value
private fun readFavoriteIds(favoriteIds: State<Set<String>>) = favoriteIds.value
private fun readShowFavoritesOnly(showFavoritesOnly: State<Boolean>) = showFavoritesOnly.value
private fun readShowCreateDialog(showCreateDialog: State<Boolean>) = showCreateDialog.value
private fun readIsSaving(isSaving: State<Boolean>) = isSaving.value
private fun readError(error: State<String?>) = error.value
private fun readEditMode(editMode: State<Boolean>) = editMode.value
private fun readSelectedIds(selectedIds: State<Set<String>>) = selectedIds.value
private fun readDeleteConfirmId(deleteConfirmId: MutableState<String?>) = deleteConfirmId.value
/**
 * For the write helpers, assigning null or false hides the matching dialog in DiscussionsScreen,
 * and assigning a value shows it.
 */
private fun writeDeleteConfirmId(deleteConfirmId: MutableState<String?>, discussionId: String?) { deleteConfirmId.value = discussionId }
private fun readEditDiscussionId(editDiscussionId: MutableState<String?>) = editDiscussionId.value
private fun writeEditDiscussionId(editDiscussionId: MutableState<String?>, discussionId: String?) { editDiscussionId.value = discussionId }
private fun readShowPinnedDeleteBlocked(showPinnedDeleteBlocked: MutableState<Boolean>) = showPinnedDeleteBlocked.value
private fun writeShowPinnedDeleteBlocked(showPinnedDeleteBlocked: MutableState<Boolean>, isBlocked: Boolean) { showPinnedDeleteBlocked.value = isBlocked }
private fun readDiscussionImagePreview(discussionImagePreview: MutableState<DiscussionImagePreview?>) = discussionImagePreview.value
private fun writeDiscussionImagePreview(discussionImagePreview: MutableState<DiscussionImagePreview?>, preview: DiscussionImagePreview?) { discussionImagePreview.value = preview }

// Padded body of the discussions screen: pinned discussion and poll card on top,
// then the discussion list with its scrollbar.
@Composable
private fun DiscussionsScreenContent(
    posterNames: State<Map<String, String>>,
    unreadIds: State<Set<String>>,
    favoriteIds: State<Set<String>>,
    role: UserRole,
    vm: DiscussionsViewModel,
    canPin: Boolean,
    editMode: State<Boolean>,
    onNavigateToDetail: (String) -> Unit,
    selectedIds: State<Set<String>>,
    pinnedDiscussion: State<Discussion?>,
    showPinnedDeleteBlocked: MutableState<Boolean>,
    editDiscussionId: MutableState<String?>,
    discussionImagePreview: MutableState<DiscussionImagePreview?>,
    currentPoll: State<Poll?>,
    onTakePoll: (() -> Unit)?,
    onEditPoll: (() -> Unit)?,
    deleteConfirmId: MutableState<String?>,
    discussions: List<Discussion>,
    listState: LazyListState,
    recentDiscussions: State<List<Discussion>>,
    hasOlderDiscussions: State<Boolean>,
    showingOlderDiscussions: State<Boolean>,
    olderDiscussions: State<List<Discussion>>,
    padding: PaddingValues,
) {
    // The scaffold padding is applied first, then 16 dp on both sides, for the pinned slot, the
    // poll card and the list alike.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding)
            .padding(horizontal = 16.dp)
    ) {
        // The pinned entry sits outside the LazyColumn, so it stays in place while the list
        // scrolls. It appears only while the pinned flow holds a discussion.
        pinnedDiscussion.value?.let { pinned ->
            com.belmefen.quaverel.ui.components.PinnedItemContainer(
                title = stringResource(Res.string.discussion_pinned_label)
            ) {
                // The pinned entry receives showPinnedDeleteBlocked in the position where list
                // rows receive deleteConfirmId.
                discussionItem(pinned, role, vm, canPin, editMode, onNavigateToDetail, posterNames, unreadIds, favoriteIds, showPinnedDeleteBlocked, editDiscussionId, discussionImagePreview, selectedIds)
            }
        }
        // The poll card appears only while a poll exists, and its tap and edit callbacks may be
        // null.
        currentPoll.value?.let { poll ->
            PollCard(poll = poll, onClick = onTakePoll, onEdit = onEditPoll, modifier = Modifier.padding(top = 8.dp, bottom = 8.dp))
        }

        // The row builder is remembered so the LazyColumn content lambda below keeps its identity.
        // Most of its keys are State holders, whose identity stays fixed while their values
        // change. The dialog holders it also captures are remembered objects that keep their
        // identity.
        val discussionRows: (LazyListScope, List<Discussion>) -> Unit = remember(
            posterNames, unreadIds, favoriteIds, role, vm, canPin, editMode,
            onNavigateToDetail, selectedIds,
        ) {
            { scope, list ->
                scope.addDiscussionItems(
                    role = role, vm = vm, canPin = canPin, editMode = editMode,
                    onNavigateToDetail = onNavigateToDetail,
                    posterNames = posterNames, unreadIds = unreadIds, favoriteIds = favoriteIds,
                    deleteConfirmId = deleteConfirmId, editDiscussionId = editDiscussionId,
                    discussionImagePreview = discussionImagePreview,
                    selectedIds = selectedIds, list = list,
                )
            }
        }

        // This box takes the height left below the pinned entry and the poll card.
        Box(modifier = Modifier.weight(1f)) {
            // The empty message depends only on the combined list, so the pinned discussion does
            // not count. The message sits behind the LazyColumn, which can still show the create
            // entry.
            if (discussions.isEmpty()) {
                Text(
                    text = stringResource(Res.string.no_discussions_yet),
                    modifier = Modifier.align(Alignment.Center),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            // The content lambda is remembered with the same kind of keys. The State values are
            // read inside populateDiscussionList each time the LazyColumn runs it.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState,
                contentPadding = PaddingValues(vertical = 8.dp),
                content = remember<(LazyListScope) -> Unit>(
                    role, editMode, vm, discussionRows,
                    recentDiscussions, hasOlderDiscussions, showingOlderDiscussions, olderDiscussions,
                ) {
                    { scope ->
                        populateDiscussionList(
                            role = role, discussionRows = discussionRows, editMode = editMode, vm = vm,
                            recentDiscussions = recentDiscussions, hasOlderDiscussions = hasOlderDiscussions,
                            showingOlderDiscussions = showingOlderDiscussions, olderDiscussions = olderDiscussions,
                            lazyListScope = scope,
                        )
                    }
                },
            )
            // The scrollbar is overlaid on the end edge and driven by the same listState as the
            // list.
            com.belmefen.quaverel.ui.components.VerticalScrollbar(
                modifier = Modifier.align(Alignment.CenterEnd).fillMaxHeight(),
                lazyListState = listState
            )
        }
    }
}

// Number of selected items
@Composable
private fun EditModeTitle(
    selectedIdsState: State<Set<String>>,
) {
    // The count is the size of the selected-id set at the time of composition.
    Text(stringResource(Res.string.items_selected_count, selectedIdsState.value.size))
}

// Leaves edit mode
@Composable
private fun EditModeNavigationIcon(
    vm: DiscussionsViewModel,
) {
    // This method reference calls the view model's exit action; no local state changes here.
    IconButton(onClick = vm::exitEditMode) {
        Icon(Icons.Default.Close, contentDescription = stringResource(Res.string.action_close))
    }
}

/**
 * Bulk delete for the current selection. It calls the view model directly, without the
 * confirmation dialog that single rows go through.
 */
@Composable
private fun RowScope.EditModeTopBarIcons(
    vm: DiscussionsViewModel,
    selectedIdsState: State<Set<String>>,
) {
    // Only enabled while at least one discussion is selected
    TextButton(
        onClick = vm::deleteSelected,
        enabled = selectedIdsState.value.isNotEmpty(),
    ) {
        Text(stringResource(Res.string.action_delete))
    }
}

/**
 * Shows the normal-mode actions: a favorites filter and, only while the list is non-empty, an
 * entry into edit mode.
 */
@Composable
private fun RowScope.RegularDiscussionsTopBarIcons(
    showFavoritesOnlyState: State<Boolean>,
    vm: DiscussionsViewModel,
    discussions: List<Discussion>,
) {
    // Favorites filter toggle (star icon)
    IconButton(onClick = { vm.toggleFavoritesFilter() }) {
        // The star is filled and primary-tinted while the filter is on, and outlined with
        // outlineVariant otherwise. The content description is the same in both states.
        Icon(
            imageVector = if (showFavoritesOnlyState.value) Icons.Filled.Star else Icons.Outlined.Star,
            contentDescription = stringResource(Res.string.cd_filter_favorites),
            modifier = Modifier.size(28.dp),
            tint = if (showFavoritesOnlyState.value) {
                MaterialTheme.colorScheme.primary
            } else {
                MaterialTheme.colorScheme.outlineVariant
            },
        )
    }

    // With no discussions there is nothing to select, so edit mode is not offered.
    if (discussions.isNotEmpty()) {
        IconButton(onClick = vm::enterEditMode) {
            Icon(Icons.Default.Edit, contentDescription = stringResource(Res.string.cd_edit_discussions))
        }
    }
}

/**
 * Each entry exists only when its callback is non-null, and each closes the menu through closeMenu
 * before calling that callback.
 */
@Composable
private fun DiscussionsMenuItems(
    onCreatePoll: (() -> Unit)?,
    onAdmin: (() -> Unit)?,
    hasCurrentPollState: State<Boolean>,
    closeMenu: () -> Unit,
) {
    // Create poll item (disabled while a poll is open)
    if (onCreatePoll != null) {
        // The entry is disabled while hasCurrentPoll is true, so a second poll cannot be started
        // from here.
        DropdownMenuItem(
            text = { Text(stringResource(Res.string.menu_create_discussion)) },
            onClick = {
                closeMenu()
                onCreatePoll()
            },
            enabled = !hasCurrentPollState.value,
        )
    }
    // The admin entry has no enabled condition once its callback is present.
    if (onAdmin != null) {
        DropdownMenuItem(
            text = { Text(stringResource(Res.string.menu_admin_tools)) },
            onClick = {
                closeMenu()
                onAdmin()
            },
        )
    }
}

/** Returns the click handler for a discussion card based on current mode. */
private fun onDiscussionClick(
    vm: DiscussionsViewModel,
    discussion: Discussion,
    onNavigateToDetail: (String) -> Unit,
    editModeState: State<Boolean>,
): () -> Unit = {
    if (editModeState.value) {
        // The mode is read when the returned lambda runs, so a single lambda built at composition
        // follows later mode changes.
        vm.toggleSelected(discussion.id)
    } else {
        onNavigateToDetail(discussion.id)
    }
}

/**
 * Shows an optional linkified resolution message and, when a resolution time is set, the resolved
 * and archive dates.
 */
@Composable
private fun ResolutionDetails(discussion: Discussion) {
    Column(
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        // A blank or empty message adds nothing, leaving only the dates line, if there is one.
        if (discussion.resolvedMessage.isNotBlank()) {
            // Resolution note with tappable links; no image is passed.
            LinkifiedText(
                text = discussion.resolvedMessage,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onTertiaryContainer,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // A value of zero or below means no resolution time, and then the dates line, including
        // archiveAt, is omitted. Example: resolvedAt 0 shows no dates.
        if (discussion.resolvedAt > 0L) {
            Text(
                text = stringResource(
                    Res.string.discussion_resolved_closed_dates,
                    discussion.resolvedAt.toDisplayDateString(),
                    discussion.archiveAt.toDisplayDateString(),
                ),
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.onTertiaryContainer,
            )
        }
    }
}

// Each item closes the menu before running its action.
@Composable
private fun ColumnScope.ActionsMenuItems(
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    showActionsMenu: MutableState<Boolean>,
) {
    // Keying remember on the callback gives a new lambda only when onEdit changes. The menu flag
    // is cleared before the action runs.
    DropdownMenuItem(
        text = { Text("Edit") },
        onClick = remember(onEdit) { { showActionsMenu.value = false; onEdit() } },
    )
    // Delete uses the same pattern, keyed on onDelete, and also closes the menu first.
    DropdownMenuItem(
        text = { Text("Delete") },
        onClick = remember(onDelete) { { showActionsMenu.value = false; onDelete() } },
    )
}
