/*
 * Builds the detail screen for a single help-board post: a top bar with post actions, a
 * collapsible header with the post details, a scrolling reply list, and a reply form in the bottom
 * bar. HelpPostDetailScreen collects the view model's flows and remembers the local UI state
 * holders. It passes them down to the top bar, the padded content and ReplySection, and those
 * children write back through the small accessor functions at the bottom of the file. Confirm,
 * preview, phone and error dialogs are drawn after the Scaffold whenever their state holder or
 * flow value asks for them. Destructive actions call the view model first, then hide their dialog,
 * then navigate back.
 */
@file:JvmName("HelpPostDetailScreenUiKt")

package com.belmefen.quaverel.ui

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalFocusManager
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.cancel
import quaverel.composeapp.generated.resources.delete
import quaverel.composeapp.generated.resources.error_message
import quaverel.composeapp.generated.resources.error_title
import quaverel.composeapp.generated.resources.help_board_close_confirm
import quaverel.composeapp.generated.resources.help_board_close_post
import quaverel.composeapp.generated.resources.help_board_delete_confirm
import quaverel.composeapp.generated.resources.help_board_delete_reply_confirm
import quaverel.composeapp.generated.resources.ok
import quaverel.composeapp.generated.resources.phone_required_decline
import quaverel.composeapp.generated.resources.phone_required_message
import quaverel.composeapp.generated.resources.phone_required_save
import quaverel.composeapp.generated.resources.phone_required_title
import com.belmefen.quaverel.data.AppSettings
import com.belmefen.quaverel.model.UserRole
import com.belmefen.quaverel.ui.components.rememberImagePicker
import com.belmefen.quaverel.ui.dialogs.ConfirmDialog
import com.belmefen.quaverel.ui.dialogs.CreateHelpPostDialog
import com.belmefen.quaverel.ui.dialogs.ImagePreviewDialog
import com.belmefen.quaverel.ui.dialogs.PhonePromptDialog
import com.belmefen.quaverel.viewmodel.HelpBoardViewModel
import org.jetbrains.compose.resources.stringResource
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import quaverel.composeapp.generated.resources.delete_reply
import quaverel.composeapp.generated.resources.help_board_post_meta
import quaverel.composeapp.generated.resources.message_copy
import com.belmefen.quaverel.model.HelpPostReply
import com.belmefen.quaverel.ui.components.AttachmentImage
import com.belmefen.quaverel.ui.components.LinkifiedText
import com.belmefen.shared.core.toDisplayDateTimeString
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.text.style.TextOverflow
import com.belmefen.quaverel.model.HelpPost
import com.belmefen.quaverel.model.HelpPostType
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.ui.focus.FocusManager
import quaverel.composeapp.generated.resources.cd_attach_image
import quaverel.composeapp.generated.resources.cd_more_options
import quaverel.composeapp.generated.resources.cd_send_reply
import quaverel.composeapp.generated.resources.char_count_error_format
import quaverel.composeapp.generated.resources.char_count_format
import quaverel.composeapp.generated.resources.share_contact_checkbox
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.KeyboardArrowDown
import quaverel.composeapp.generated.resources.group_details
import quaverel.composeapp.generated.resources.one_reply
import quaverel.composeapp.generated.resources.reply_count
import com.belmefen.quaverel.ui.components.VerticalScrollbar
import androidx.compose.foundation.layout.imePadding
import androidx.compose.material.icons.automirrored.filled.Send
import quaverel.composeapp.generated.resources.reply_placeholder
import quaverel.composeapp.generated.resources.share_contact_info
import com.belmefen.quaverel.model.HelpCategory
import com.belmefen.quaverel.ui.components.RemovableAttachmentImage
import com.belmefen.quaverel.ui.components.AppTopBar
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.ui.platform.ClipboardManager
import quaverel.composeapp.generated.resources.help_post_reply_copy_text
import quaverel.composeapp.generated.resources.help_post_reply_delete

/**
 * Entry composable for the screen. It draws nothing until the view model has a selected post. The
 * role defaults to USER, and a null role is treated as USER in every slot, which hides the reply
 * form and the owner/admin menu for non-owners.
 */
@Composable
fun HelpPostDetailScreen(
    onBack: () -> Unit,
    onLogout: () -> Unit,
    role: UserRole? = UserRole.USER,
    onAdmin: (() -> Unit)? = null,
    onAbout: (() -> Unit)? = null,
    onSettings: (() -> Unit)? = null,
    onHelp: (() -> Unit)? = null,
    vm: HelpBoardViewModel,
) {
    // Delegated with by, so this composable reads the current value directly and recomposes when
    // the selected post changes.
    val post by vm.selectedPost.collectAsStateWithLifecycle()
    // Kept as a State object rather than delegated, so the name map is only read inside the header
    // and reply rows that need it.
    val posterNames = vm.posterNames.collectAsStateWithLifecycle()
    // Passed down as State so click handlers such as dismissEditIfNotSaving read the saving flag
    // when they run, not the value captured at composition.
    val isSaving = vm.isSaving.collectAsStateWithLifecycle()
    // The view model opens and closes the edit dialog. This composable only mirrors the flag.
    val showEditDialog by vm.showEditDialog.collectAsStateWithLifecycle()
    val error by vm.error.collectAsStateWithLifecycle()
    // When true, the phone prompt near the end of this function is shown above the rest of the
    // screen.
    val showPhoneRequired by vm.showPhoneRequired.collectAsStateWithLifecycle()
    // Shared between the reply LazyColumn, its scrollbar and the scroll-to-end effect below, so
    // all three see the same scroll position.
    val listState = rememberLazyListState()

    // Für neue Replies den Screen automatisch an das Ende scrollen
    LaunchedEffect(Unit) {
        // The effect is keyed on Unit, so it starts once per entry into composition and keeps
        // collecting for as long as the screen stays composed.
        vm.newReplyEvent.collect {
            // Reads totalItemsCount when each event arrives and passes it as the target index,
            // which points past the last item, so the animation heads to the end of the current
            // list.
            listState.animateScrollToItem(listState.layoutInfo.totalItemsCount)
        }
    }

    // Captured here so submitReply can clear focus, which dismisses the keyboard after a send.
    val focusManager = LocalFocusManager.current
    // Reply draft text. It lives here rather than in ReplySection so it persists across
    // recompositions of the bottom bar.
    val replyText = remember { mutableStateOf("") }
    // Bytes of the image attached to the pending reply. Null means no attachment.
    val replyImageBytes = remember { mutableStateOf<ByteArray?>(null) }

    // The picker's onError is an empty lambda, so a failed pick leaves the current attachment as
    // it was. A successful pick replaces any earlier image.
    val pickReplyImage = rememberImagePicker(onError = {}) {
        replyImageBytes.value = it
    }

    // Per-reply opt-in to share contact info. submitReply resets it to false after each send.
    val shareContact = remember { mutableStateOf(false) }
    // Id of the reply waiting for delete confirmation. A non-null value shows the confirm dialog
    // below.
    val deleteReplyId = remember { mutableStateOf<String?>(null) }
    val showDeletePostConfirm = remember { mutableStateOf(false) }
    val showCloseConfirm = remember { mutableStateOf(false) }
    // Holds whatever image the preview dialog should show: the post's image URL string from the
    // header, or the pending reply's ByteArray. That mix is why the type is Any?.
    val previewImage = remember { mutableStateOf<Any?>(null) }
    // Starts from the persisted AppSettings value, so the header opens expanded or collapsed the
    // way the user last left it.
    val descriptionExpanded = remember { mutableStateOf(AppSettings.helpPostDetailsExpanded) }

    // With no selected post the function returns here and draws nothing. Every state holder above
    // is remembered before this return, so they keep their values while the post is briefly null.
    val p = post ?: return
    // Ownership is decided by comparing the post's creator id with the current user id from the
    // view model.
    val isOwner = p.createdBy == vm.getCurrentUserId()
    // Backs the top bar's three-dot menu. The menu items and the IconButton open and close it
    // through this holder.
    val showActionsMenu = remember { mutableStateOf(false) }

    // Shown while a reply id is pending. Both confirm and dismiss clear the id, which removes the
    // dialog on the next composition. Confirm also asks the view model to delete that reply of
    // this post.
    deleteReplyId.value?.let { replyId ->
        ConfirmDialog(
            message = stringResource(Res.string.help_board_delete_reply_confirm),
            onConfirm = { vm.deleteReply(p.id, replyId); setDeleteReplyId(deleteReplyId, null) },
            confirmText = stringResource(Res.string.delete),
            onDismiss = { setDeleteReplyId(deleteReplyId, null) },
            dismissText = stringResource(Res.string.cancel)
        )
    }

    // Confirming deletes the post and leaves the screen. Dismissing only hides the dialog.
    if (isDeletePostConfirmShown(showDeletePostConfirm)) {
        ConfirmDialog(
            message = stringResource(Res.string.help_board_delete_confirm),
            onConfirm = { deletePostAndGoBack(vm, p, onBack, showDeletePostConfirm) },
            confirmText = stringResource(Res.string.delete),
            onDismiss = { setShowDeletePostConfirm(showDeletePostConfirm, false) },
            dismissText = stringResource(Res.string.cancel)
        )
    }

    // Same flow as deletion, but it closes the post. The close option is only offered for REQUEST
    // posts, by OwnerActionsMenu.
    if (isCloseConfirmShown(showCloseConfirm)) {
        ConfirmDialog(
            message = stringResource(Res.string.help_board_close_confirm),
            onConfirm = { closePostAndGoBack(vm, p, onBack, showCloseConfirm) },
            confirmText = stringResource(Res.string.help_board_close_post),
            onDismiss = { setShowCloseConfirm(showCloseConfirm, false) },
            dismissText = stringResource(Res.string.cancel)
        )
    }

    // The view model owns this flag. onSubmit does not hide the dialog; it stays open until
    // vm.showEditDialog changes. Dismissal is ignored while a save is running.
    if (showEditDialog) {
        // initialPost pre-fills the dialog with the current post. The isSaving flag is read at
        // composition here, so the dialog's saving state follows the view model.
        CreateHelpPostDialog(
            isSaving = isSavingNow(isSaving),
            initialPost = p,
            onSubmit = { title, body, type, category, imageBytes, imageRemoved ->
                savePostEdit(vm, p, title, body, type, category, imageBytes, imageRemoved)
            },
            onDismiss = { dismissEditIfNotSaving(vm, isSaving) }
        )
    }

    // The top bar, reply form and body each receive role ?: UserRole.USER separately, so a null
    // role behaves the same in all three.
    Scaffold(
        topBar = {
            HelpPostDetailTopBar(
                onAdmin,
                onBack,
                onLogout,
                onAbout,
                onSettings,
                onHelp,
                p,
                isOwner,
                role ?: UserRole.USER,
                showActionsMenu,
                vm,
                isSaving,
                showCloseConfirm,
                showDeletePostConfirm,
            )
        },
        bottomBar = {
            ReplySection(
                role = role ?: UserRole.USER,
                post = p,
                isOwner = isOwner,
                replyImageBytes = replyImageBytes,
                previewImage = previewImage,
                pickReplyImage = pickReplyImage,
                vm = vm,
                focusManager = focusManager,
                replyText = replyText,
                shareContact = shareContact,
                isSaving = isSaving,
            )
        }
    ) { paddingValues ->

        HelpPostDetailPaddedContent(
            p,
            descriptionExpanded,
            previewImage,
            posterNames,
            listState,
            vm,
            role ?: UserRole.USER,
            deleteReplyId,
            paddingValues,
        )
    }

    // When a preview model is set, shows it full screen. Dismissing sets the holder back to null.
    previewImage(previewImage)?.let { file ->
        ImagePreviewDialog(model = file, contentDescription = null, onDismiss = { setPreviewImage(previewImage, null) })
    }

    // Modal: Telefonnummer noch nie gesetzt
    if (showPhoneRequired) {
        // Saving and declining go straight to view model handlers. The dialog disappears only when
        // showPhoneRequired turns false in the view model.
        PhonePromptDialog(
            title = stringResource(Res.string.phone_required_title),
            message = stringResource(Res.string.phone_required_message),
            saveText = stringResource(Res.string.phone_required_save),
            declineText = stringResource(Res.string.phone_required_decline),
            onSave = vm::onPhoneEntered,
            onDecline = vm::onPhoneDeclined
        )
    }

    // Modal: Fehler
    error?.let { errorMsg ->
        ConfirmDialog(
            message = stringResource(Res.string.error_message, errorMsg),
            onDismiss = { vm.clearError() },
            confirmText = stringResource(Res.string.ok),
            onConfirm = { vm.clearError() },
            title = stringResource(Res.string.error_title)
        )
    }
}

// Draws a single reply with its body, optional image and poster line; a long press opens the actions menu.
@Composable
internal fun HelpReplyRow(
    reply: HelpPostReply,
    posterName: String,
    canDelete: Boolean,
    onDelete: () -> Unit,
    onImageClick: (String) -> Unit
) {
    // Read once per row so the copy action can write the reply body to the system clipboard.
    val clipboardManager = LocalClipboardManager.current
    // Each row keeps its own menu flag, so opening one reply's menu does not affect the others.
    var showActionsMenu by remember { mutableStateOf(false) }
    Box {
        // The combinedClickable below has an empty onClick, so a tap does nothing and only a long
        // press opens the menu.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .combinedClickable(onLongClick = { showActionsMenu = true }, onClick = {})
                .padding(vertical = 10.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // A reply with only an image has a blank body. In that case the text block is skipped
            // rather than drawn empty.
            if (reply.body.isNotBlank()) {
                LinkifiedText(
                    text = reply.body,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            // An empty or blank imageUrl means the reply has no attachment.
            if (reply.imageUrl.isNotBlank()) {
                AttachmentImage(
                    model = reply.imageUrl,
                    onClick = remember(onImageClick, reply) { { onImageClick(reply.imageUrl) } }
                )
            }
            // Poster name and formatted creation time go into the shared post meta string, the
            // same format the post header uses.
            Text(
                text = stringResource(Res.string.help_board_post_meta, posterName, reply.createdAt.toDisplayDateTimeString()),
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
        // Anchored to the surrounding Box, so the menu opens at the reply row.
        DropdownMenu(
            expanded = showActionsMenu,
            onDismissRequest = { showActionsMenu = false }
        ) {
            // Copies the raw body text. For an image-only reply that is the blank body.
            DropdownMenuItem(
                text = { Text(stringResource(Res.string.message_copy)) },
                onClick = {
                    clipboardManager.setText(AnnotatedString(reply.body))
                    showActionsMenu = false
                }
            )
            // The delete entry only exists when the caller allows it. The menu is closed before
            // onDelete runs.
            if (canDelete) {
                DropdownMenuItem(
                    text = { Text(stringResource(Res.string.delete_reply)) },
                    onClick = {
                        showActionsMenu = false
                        onDelete()
                    }
                )
            }
        }
    }
}

// Dropdown menu items for the post actions and the title text. They use these helpers
// declared elsewhere in this file:
//   private fun isSavingNow(state: State<Boolean>): Boolean
//   private fun setReplyImageBytes(state: MutableState<ByteArray?>, bytes: ByteArray)
//   private fun setShowDeletePostConfirm(state: MutableState<Boolean>, value: Boolean)
//   private fun setShowCloseConfirm(state: MutableState<Boolean>, value: Boolean)
//   private fun setShowActionsMenu(state: MutableState<Boolean>, value: Boolean)

// ── Launcher callbacks ────────────────────────────────────────────

private fun onReplyImagePicked(replyImageBytes: MutableState<ByteArray?>, bytes: ByteArray) {
    // Stores the picked bytes, replacing any image already attached to the draft.
    setReplyImageBytes(replyImageBytes, bytes)
}

/**
 * Closes the actions menu first, then asks the view model to open the edit dialog. The dialog
 * appears once vm.showEditDialog emits true.
 */
private fun onEditClick(vm: HelpBoardViewModel, showActionsMenu: MutableState<Boolean>) {
    // Closing first keeps the dropdown from staying open behind the dialog.
    setShowActionsMenu(showActionsMenu, false)
    vm.openEditDialog()
}

// ── Dropdown menu contents ────────────────────────────────────────

@Composable
private fun ColumnScope.OwnerActionsMenu(
    isOwner: Boolean,
    vm: HelpBoardViewModel,
    role: UserRole,
    p: HelpPost,
    showActionsMenu: MutableState<Boolean>,
    isSaving: State<Boolean>,
    showCloseConfirm: MutableState<Boolean>,
    showDeletePostConfirm: MutableState<Boolean>,
) {
    // Only the post owner can edit. The entry is disabled while a save is running.
    if (isOwner) {
        DropdownMenuItem(
            text = HelpPostDetailScreenKt.editLabel,
            enabled = !isSavingNow(isSaving),
            onClick = { onEditClick(vm, showActionsMenu) },
        )
    }
    // Closing is offered to the owner or an admin, and only for REQUEST posts. For example, an
    // admin viewing another user's OFFER post does not see it.
    if ((isOwner || role.isAdmin) && p.type == HelpPostType.REQUEST) {
        DropdownMenuItem(text = HelpPostDetailScreenKt.closePostLabel, onClick = {
            setShowActionsMenu(showActionsMenu, false)
            setShowCloseConfirm(showCloseConfirm, true)
        })
    }
    // Added without its own check. TopBarActions only shows this menu to the owner or an admin, so
    // those are the users who reach it.
    DropdownMenuItem(text = HelpPostDetailScreenKt.deleteErrorLabel, onClick = {
        setShowActionsMenu(showActionsMenu, false)
        setShowDeletePostConfirm(showDeletePostConfirm, true)
    })
}

/**
 * Closes the app bar's overflow menu through the callback AppTopBar provides, then runs the admin
 * navigation.
 */
@Composable
private fun AdminMenuItem(onAdmin: () -> Unit, closeMenu: () -> Unit) {
    // Order matters: the menu is dismissed before navigation leaves the screen.
    DropdownMenuItem(text = HelpPostDetailScreenKt.adminLabel, onClick = {
        closeMenu()
        onAdmin()
    })
}

// ── Small UI pieces ───────────────────────────────────────────────

@Composable
private fun PostTitle(p: HelpPost) {
    // Long titles are cut to one line with an ellipsis so they fit the top bar.
    Text(
        text = p.title,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}

/** Actions slot of `AppTopBar`. */
@Composable
private fun RowScope.TopBarActions(
    isOwner: Boolean,
    role: UserRole,
    showActionsMenu: MutableState<Boolean>,
    vm: HelpBoardViewModel,
    post: HelpPost,
    isSaving: State<Boolean>,
    showCloseConfirm: MutableState<Boolean>,
    showDeletePostConfirm: MutableState<Boolean>,
) {
    // Other users get no three-dot button at all, so none of the post actions are reachable for
    // them.
    if (isOwner || role.isAdmin) {
        Box {
            // Opening only sets the shared flag. The DropdownMenu below reads it back for its
            // expanded state.
            IconButton(onClick = { showActionsMenu.value = true }) {
                Icon(AppIcons.MoreVert, contentDescription = stringResource(Res.string.cd_more_options))
            }
            // Wrapped in the same Box as the IconButton, so the menu is anchored to the button.
            DropdownMenu(
                expanded = showActionsMenu.value,
                onDismissRequest = { showActionsMenu.value = false },
            ) {
                // Receives the same state holders the screen uses for its confirm dialogs, so a
                // menu choice shows the matching dialog.
                OwnerActionsMenu(
                    isOwner = isOwner,
                    vm = vm,
                    role = role,
                    p = post,
                    showActionsMenu = showActionsMenu,
                    isSaving = isSaving,
                    showCloseConfirm = showCloseConfirm,
                    showDeletePostConfirm = showDeletePostConfirm,
                )
            }
        }
    }
}

// Body of the detail screen: collapsible header with the post details, then the reply list with its scrollbar.
@Composable
private fun BoxWithConstraintsScope.helpPostDetailBoxContent(
    descriptionExpanded: MutableState<Boolean>,
    post: HelpPost,
    visibleReplies: List<HelpPostReply>,
    previewImage: MutableState<Any?>,
    posterNames: State<Map<String, String>>,
    listState: LazyListState,
    vm: HelpBoardViewModel,
    role: UserRole,
    deleteReplyId: MutableState<String?>,
) {
    // maxHeight comes from the BoxWithConstraints scope, measured after the scaffold padding. For
    // example, 600.dp available gives a 400.dp cap for the details.
    val descriptionMaxHeight = maxHeight * 2f / 3f
    // The header sits on top and takes its natural height, and the reply list fills the rest
    // through weight(1f).
    Column(Modifier.fillMaxSize()) {
        // ── Header ────────────────────────────────────────────────────────────
        Column(
            Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surfaceVariant)
        ) {
            // Collapsible toggle row
            Row(
                Modifier
                    .fillMaxWidth()
                    .clickable {
                        // Flips the current state and writes it back both to the local holder and
                        // to AppSettings.
                        val newState = !isDescriptionExpanded(descriptionExpanded)
                        setDescriptionExpanded(descriptionExpanded, newState)
                        AppSettings.helpPostDetailsExpanded = newState
                    }
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A down arrow shows the expanded state and a right arrow the collapsed one. It is
                // purely visual, so it has no content description.
                Icon(
                    imageVector  = if (isDescriptionExpanded(descriptionExpanded)) Icons.Filled.KeyboardArrowDown
                                   else Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = null,
                    tint                 = MaterialTheme.colorScheme.primary,
                )
                // weight(1f) lets the label take the remaining width of the toggle row.
                Text(
                    text       = stringResource(Res.string.group_details),
                    style      = MaterialTheme.typography.titleSmall,
                    color      = MaterialTheme.colorScheme.primary,
                    modifier   = Modifier.weight(1f),
                )
            }

            // Expandable details — capped at 2/3 of the available height, scrollable
            if (isDescriptionExpanded(descriptionExpanded)) {
                // Remembered inside the expanded branch, so collapsing drops it. Re-expanding
                // starts the details at the top.
                val detailsScroll = rememberScrollState()
                // heightIn limits the details to the two-thirds cap. Taller content scrolls inside
                // this box instead of pushing the reply list off screen.
                Box(Modifier.fillMaxWidth().heightIn(max = descriptionMaxHeight)) {
                    // The scrollable column carries the same surfaceVariant background as the
                    // header, so the scrolled area blends in.
                    Column(
                        Modifier
                            .fillMaxWidth()
                            .verticalScroll(detailsScroll)
                            .background(MaterialTheme.colorScheme.surfaceVariant)
                            .padding(start = 16.dp, end = 16.dp, bottom = 12.dp, top = 0.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Type and category badges sit side by side above the image and text.
                            HelpTypeBadge(post.type)
                            HelpCategoryBadge(post.category)
                        }
                        // Copied into a local val so the click lambda below captures a plain
                        // String.
                        val imageUrl = post.imageUrl
                        // A blank URL means the post has no image, so nothing is drawn for it.
                        if (imageUrl.isNotBlank()) {
                            // Tapping the image puts its URL into the shared preview holder, which
                            // opens the screen's preview dialog.
                            AttachmentImage(
                                model    = imageUrl,
                                onClick  = { setPreviewImage(previewImage, imageUrl) },
                            )
                        }
                        if (post.description.isNotBlank()) {
                            LinkifiedText(text = post.description, style = MaterialTheme.typography.bodyLarge)
                        }
                        // When the creator's id is missing from the name map, an empty string is
                        // shown in place of the name.
                        Text(
                            text  = stringResource(Res.string.help_board_post_meta, currentPosterNames(posterNames)[post.createdBy] ?: "", post.createdAt.toDisplayDateTimeString()),
                            style = MaterialTheme.typography.labelMedium,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                        // With no visible replies the count line is left out entirely.
                        if (visibleReplies.isNotEmpty()) {
                            val n = visibleReplies.size
                            // Chooses the singular resource for exactly one reply. For example, n
                            // = 3 uses reply_count with 3 as its argument.
                            Text(
                                text  = if (n == 1) stringResource(Res.string.one_reply) else stringResource(Res.string.reply_count, n),
                                style = MaterialTheme.typography.labelMedium,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                            )
                        }
                    }
                    // matchParentSize gives the scrollbar overlay the same size as the capped
                    // details box without affecting its measurement.
                    Box(Modifier.matchParentSize()) {
                        // The scrollbar is driven by detailsScroll, so it tracks the details
                        // column, not the reply list.
                        VerticalScrollbar(Modifier.align(Alignment.CenterEnd).fillMaxHeight(), detailsScroll)
                    }
                }
            }
        }

        // Separates the header from the replies whether the header is expanded or collapsed.
        HorizontalDivider()

        // ── Replies ────────────────────────────────────────────────────────────
        Box(Modifier.weight(1f)) {
            // Uses the screen-level listState, so the scroll-to-end effect in HelpPostDetailScreen
            // moves this list.
            LazyColumn(
                modifier            = Modifier.fillMaxSize(),
                state               = listState,
                contentPadding      = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            ) {
                // The LazyListScope receiver is passed explicitly as this, because
                // replyListContent is a plain function rather than an extension.
                replyListContent(visibleReplies, vm, role, posterNames, deleteReplyId, previewImage, this)
            }
            // Overlaid on the right edge of the reply area and follows listState.
            VerticalScrollbar(Modifier.align(Alignment.CenterEnd).fillMaxHeight(), listState)
        }
    }
}

// Draws the reply area: the attachment preview and picker, the reply
// text field with its send button, and the share-contact checkbox for non-owners.
@Composable
private fun ReplySection(
    post: HelpPost,
    isOwner: Boolean,
    role: UserRole,
    replyText: MutableState<String>,
    shareContact: MutableState<Boolean>,
    replyImageBytes: MutableState<ByteArray?>,
    previewImage: MutableState<Any?>,
    pickReplyImage: () -> Unit,
    vm: HelpBoardViewModel,
    isSaving: State<Boolean>,
    focusManager: FocusManager,
) {
    // Only members and admins may reply.
    val canReply = role == UserRole.MEMBER || role.isAdmin
    // Users without permission get no bottom bar content at all, so the reply list takes the full
    // height.
    if (!canReply) return

    // Image attachments are only offered for item posts.
    val replyCanSendImages = post.category == HelpCategory.ITEM

    // imePadding lifts the form above the on-screen keyboard while typing.
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 8.dp)
            .imePadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Both conditions are needed. On a non-ITEM post the preview stays hidden even if bytes
        // are held.
        if (replyCanSendImages && replyImageBytes(replyImageBytes) != null) {
            // The !! holds because of the null check just above. Removing the attachment clears
            // the bytes, which hides this preview.
            RemovableAttachmentImage(
                model = replyImageBytes(replyImageBytes)!!,
                onClick = { setPreviewImage(previewImage, replyImageBytes(replyImageBytes)) },
                onRemove = { setReplyImageBytes(replyImageBytes, null) },
            )
        }
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // The attach button is only offered on ITEM posts.
            if (replyCanSendImages) {
                IconButton(onClick = { pickReplyImage() }) {
                    // The icon tint shows whether an image is attached.
                    AttachImageIcon(replyImageBytes)
                }
            }
            // The field grows to at most four lines, and weight(1f) leaves room for the buttons.
            OutlinedTextField(
                value = replyText(replyText),
                onValueChange = { setReplyText(replyText, it) },
                modifier = Modifier.weight(1f),
                placeholder = { Text(stringResource(Res.string.reply_placeholder)) },
                maxLines = 4
            )
            // Disabled while the view model is saving. Enabled clicks still do nothing when the
            // draft is empty; see submitReply.
            IconButton(
                onClick = {
                    submitReply(
                        vm = vm,
                        post = post,
                        focusManager = focusManager,
                        replyText = replyText,
                        replyImageBytes = replyImageBytes,
                        shareContact = shareContact,
                    )
                },
                enabled = !isSavingNow(isSaving)
            ) {
                Icon(Icons.AutoMirrored.Filled.Send, contentDescription = null)
            }
        }

        // Non-owners may opt in to share their contact info with the reply.
        if (!isOwner) {
            // The checkbox reads and writes the shared shareContact holder. submitReply clears it
            // after each send.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                Checkbox(
                    checked = shareContact(shareContact),
                    onCheckedChange = { setShareContact(shareContact, it) },
                )
                Text(
                    text = stringResource(Res.string.share_contact_info),
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}

@Composable
private fun AttachImageIcon(replyImageBytes: MutableState<ByteArray?>) {
    // Primary tint while an image is attached, onSurfaceVariant when none is.
    Icon(
        imageVector = AppIcons.Image,
        contentDescription = stringResource(Res.string.cd_attach_image),
        tint = if (replyImageBytes(replyImageBytes) != null) MaterialTheme.colorScheme.primary
        else MaterialTheme.colorScheme.onSurfaceVariant
    )
}

// Sends the reply when it has text or an image, then resets the form so each reply opts in to
// contact sharing again.
private fun submitReply(
    vm: HelpBoardViewModel,
    post: HelpPost,
    focusManager: FocusManager,
    replyText: MutableState<String>,
    replyImageBytes: MutableState<ByteArray?>,
    shareContact: MutableState<Boolean>,
) {
    // Sends when there is non-blank text or an attachment. For example, text "  " with no image
    // sends nothing, but focus is still cleared below.
    if (replyText(replyText).isNotBlank() || replyImageBytes(replyImageBytes) != null) {
        // The text is sent as typed, untrimmed, together with the contact opt-in and the optional
        // bytes.
        vm.addReply(post.id, replyText(replyText), shareContact(shareContact), replyImageBytes(replyImageBytes))
        setReplyText(replyText, "")
        setReplyImageBytes(replyImageBytes, null)
        // Resetting the opt-in means every reply must tick the box again to share contact info.
        setShareContact(shareContact, false)
    }
    // Runs whether or not a reply was sent, so the keyboard closes on every press.
    focusManager.clearFocus()
}

// One [HelpReplyItem] row per visible reply, keyed by reply id.
private fun replyListContent(
    visibleReplies: List<HelpPostReply>,
    vm: HelpBoardViewModel,
    role: UserRole,
    posterNames: State<Map<String, String>>,
    deleteReplyId: MutableState<String?>,
    previewImage: MutableState<Any?>,
    scope: LazyListScope,
) {
    // Builds the item content once per call. It gets the reply list, view model, role, name map
    // and the delete and preview holders the rows need.
    val replyItem = HelpReplyItem(visibleReplies, vm, role, visibleReplies, posterNames, deleteReplyId, previewImage)
    // Rows are keyed by reply id, so per-row state such as an open menu stays with its reply when
    // the list changes. LazyColumn requires these ids to be unique.
    scope.items(visibleReplies.size, key = { visibleReplies[it].id }) { replyItem(this, it) }
}

/**
 * Top bar of the help post detail screen.
 *
 * Shows the post title and the post actions. The admin menu entry is only
 * added when [onAdmin] is set.
 */
@Composable
private fun HelpPostDetailTopBar(
    onAdmin: (() -> Unit)?,
    onBack: () -> Unit,
    onLogout: () -> Unit,
    onAbout: (() -> Unit)?,
    onSettings: (() -> Unit)?,
    onHelp: (() -> Unit)?,
    p: HelpPost,
    isOwner: Boolean,
    role: UserRole,
    showActionsMenu: MutableState<Boolean>,
    vm: HelpBoardViewModel,
    isSaving: State<Boolean>,
    showCloseConfirm: MutableState<Boolean>,
    showDeletePostConfirm: MutableState<Boolean>
) {
    // Post actions go into the extraActions slot. The shared navigation and logout callbacks go to
    // AppTopBar unchanged.
    AppTopBar(
        title = { PostTitle(p) },
        onBack = onBack,
        onLogout = onLogout,
        onAbout = onAbout,
        onSettings = onSettings,
        onHelp = onHelp,
        extraActions = { TopBarActions(isOwner, role, showActionsMenu, vm, p, isSaving, showCloseConfirm, showDeletePostConfirm) },
        extraMenuItems = if (onAdmin != null) { { closeMenu -> AdminMenuItem(onAdmin, closeMenu) } } else { { } }
    )
}

/**
 * Deletes, hides the confirmation, then leaves the screen. The view model call comes first, so the
 * request is made before navigation.
 */
private fun deletePostAndGoBack(
    vm: HelpBoardViewModel,
    p: HelpPost,
    onBack: () -> Unit,
    showDeletePostConfirm: MutableState<Boolean>
) {
    // Only the id is passed, so the view model works from its own copy of the post.
    vm.deletePost(p.id)
    setShowDeletePostConfirm(showDeletePostConfirm, false)
    // Navigates back right away, without waiting for the result. Errors are reported through the
    // view model's error flow.
    onBack()
}

/**
 * Closes the post, hides the close confirmation and navigates back.
 */
private fun closePostAndGoBack(
    vm: HelpBoardViewModel,
    p: HelpPost,
    onBack: () -> Unit,
    showCloseConfirm: MutableState<Boolean>
) {
    // Same order as deletion: close request, hide dialog, navigate back.
    vm.closePost(p.id)
    setShowCloseConfirm(showCloseConfirm, false)
    onBack()
}

// ── Edit dialog helpers ───────────────────────────────────────────────────────

/**
 * Dismisses the edit dialog unless a save is in progress.
 */
private fun dismissEditIfNotSaving(
    vm: HelpBoardViewModel,
    isSaving: State<Boolean>
) {
    // isSaving.value is read at dismiss time, so a dismiss during a save is dropped and the dialog
    // stays open.
    if (!isSaving.value) vm.dismissEditDialog()
}

/**
 * Forwards every field from the edit dialog, plus the post id, to the view model.
 */
private fun savePostEdit(
    vm: HelpBoardViewModel,
    p: HelpPost,
    title: String,
    body: String,
    type: HelpPostType,
    category: HelpCategory,
    imageBytes: ByteArray?,
    imageRemoved: Boolean
) {
    // imageBytes carries a new image, and imageRemoved reports that the existing one was removed.
    // The view model decides how to combine them.
    vm.editPost(p.id, title, body, type, category, imageBytes, imageRemoved)
}

// Accessors for the screen's state holders.
private fun currentPost(state: State<HelpPost?>): HelpPost? = state.value
/**
 * Internal, like setDeleteReplyId and setPreviewImage, so code elsewhere in the module can read
 * and write the screen's state holders.
 */
internal fun currentPosterNames(state: State<Map<String, String>>): Map<String, String> = state.value
private fun isSavingNow(state: State<Boolean>): Boolean = state.value
private fun isEditDialogShown(state: State<Boolean>): Boolean = state.value
private fun currentError(state: State<String?>): String? = state.value
private fun isPhoneRequiredShown(state: State<Boolean>): Boolean = state.value
private fun replyText(state: MutableState<String>): String = state.value
private fun setReplyText(state: MutableState<String>, s: String) { state.value = s }
private fun replyImageBytes(state: MutableState<ByteArray?>): ByteArray? = state.value
private fun setReplyImageBytes(state: MutableState<ByteArray?>, bs: ByteArray?) { state.value = bs }
private fun shareContact(state: MutableState<Boolean>): Boolean = state.value
private fun setShareContact(state: MutableState<Boolean>, z: Boolean) { state.value = z }
private fun deleteReplyId(state: MutableState<String?>): String? = state.value
/**
 * Setting an id shows the reply delete confirmation. Setting null hides it.
 */
internal fun setDeleteReplyId(state: MutableState<String?>, s: String?) { state.value = s }
private fun isDeletePostConfirmShown(state: MutableState<Boolean>): Boolean = state.value
private fun setShowDeletePostConfirm(state: MutableState<Boolean>, z: Boolean) { state.value = z }
private fun isCloseConfirmShown(state: MutableState<Boolean>): Boolean = state.value
private fun setShowCloseConfirm(state: MutableState<Boolean>, z: Boolean) { state.value = z }
private fun previewImage(state: MutableState<Any?>): Any? = state.value
/**
 * A non-null value opens ImagePreviewDialog, and null closes it.
 */
internal fun setPreviewImage(state: MutableState<Any?>, o: Any?) { state.value = o }
private fun isDescriptionExpanded(state: MutableState<Boolean>): Boolean = state.value
private fun setDescriptionExpanded(state: MutableState<Boolean>, z: Boolean) { state.value = z }
private fun isActionsMenuShown(state: MutableState<Boolean>): Boolean = state.value
private fun setShowActionsMenu(state: MutableState<Boolean>, z: Boolean) { state.value = z }

// Scaffold content: fills the space inside the scaffold padding and lays out the post body.
@Composable
private fun HelpPostDetailPaddedContent(
    p: HelpPost,
    descriptionExpanded: MutableState<Boolean>,
    previewImage: MutableState<Any?>,
    posterNames: State<Map<String, String>>,
    listState: LazyListState,
    vm: HelpBoardViewModel,
    role: UserRole,
    deleteReplyId: MutableState<String?>,
    padding: PaddingValues
) {
    // Reads the post's visibleReplies once. The header count and the reply list both use this same
    // list, so they agree.
    val visibleReplies = p.visibleReplies
    // Fills the area left by the scaffold's top and bottom bars. The constraints measured here set
    // the details height cap.
    BoxWithConstraints(Modifier.fillMaxSize().padding(padding)) {

        // Runs in the BoxWithConstraints scope so the body can size itself from the measured
        // constraints left after the scaffold padding.
        helpPostDetailBoxContent(
            descriptionExpanded,
            p,
            visibleReplies,
            previewImage,
            posterNames,
            listState,
            vm,
            role,
            deleteReplyId,
        )
    }
}

/**
 * Reply menu entries with separate copy and delete strings. This version closes the menu before
 * copying, and it only offers delete when canDelete is true.
 */
@Composable
private fun ColumnScope.HelpReplyActionsMenu(
    clipboardManager: ClipboardManager,
    reply: HelpPostReply,
    canDelete: Boolean,
    onDelete: () -> Unit,
    showActionsMenu: MutableState<Boolean>
) {
    // Closes the menu through the shared holder, then puts the body text on the clipboard.
    DropdownMenuItem(
        text = { Text(
            stringResource(Res.string.help_post_reply_copy_text)
        ) },
        onClick = {
            showActionsMenu.value = false
            clipboardManager.setText(AnnotatedString(reply.body))
        }
    )
    // The delete entry closes the menu first, then runs onDelete.
    if (canDelete) {
        DropdownMenuItem(
            text = { Text(
                stringResource(Res.string.help_post_reply_delete)
            ) },
            onClick = {
                showActionsMenu.value = false
                onDelete()
            }
        )
    }
}


/**
 * Forwards to HelpPostDetailScreen with every callback and the role non-null.
 */
@Composable
private fun HelpPostDetailScreenRecompose(
    onBack: () -> Unit,
    onLogout: () -> Unit,
    role: UserRole,
    onAdmin: () -> Unit,
    onAbout: () -> Unit,
    onSettings: () -> Unit,
    onHelp: () -> Unit,
    vm: HelpBoardViewModel
) {
    HelpPostDetailScreen(
        onBack = onBack,
        onLogout = onLogout,
        role = role,
        onAdmin = onAdmin,
        onAbout = onAbout,
        onSettings = onSettings,
        onHelp = onHelp,
        vm = vm
    )
}

/**
 * Forwards its arguments in order to HelpReplyRow.
 */
@Composable
private fun HelpReplyRowRecompose(
    reply: HelpPostReply,
    posterName: String,
    canDelete: Boolean,
    onDelete: () -> Unit,
    onImageClick: (imageUrl: String) -> Unit
) {
    HelpReplyRow(reply, posterName, canDelete, onDelete, onImageClick)
}

/**
 * Reads a reply menu's open flag from the holder passed in.
 */
private fun getHelpReplyMenuShown(showActionsMenu: MutableState<Boolean>): Boolean {
    return showActionsMenu.value
}

/**
 * Sets a reply menu's open flag. The DropdownMenu that reads the same holder picks up the change.
 */
private fun setHelpReplyMenuShown(showActionsMenu: MutableState<Boolean>, value: Boolean) {
    showActionsMenu.value = value
}
