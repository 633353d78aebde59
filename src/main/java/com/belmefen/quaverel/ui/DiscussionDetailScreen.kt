/*
 * Renders one discussion thread with its replies, a top bar menu and a reply composer, and lets
 * the user act on them. The main screen collects the view model's flows and keeps the local UI
 * state for the composer, the topic image editor and every dialog. It passes that state to the top
 * bar, the body and the bottom bar as plain values plus setter callbacks. User actions come back
 * through those callbacks and either open a dialog or call the view model, whose flows then drive
 * the next recomposition. The file also holds a single-reply row with a long-press actions menu, a
 * report menu entry and small state extension properties. The opt-ins cover the Material 3 top app
 * bar and the Base64 decoder used for quoted reply images.
 */
@file:OptIn(ExperimentalMaterial3Api::class, ExperimentalEncodingApi::class)

package com.belmefen.quaverel.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material.icons.filled.FormatQuote
import androidx.compose.material.icons.automirrored.filled.HelpOutline
import androidx.compose.material.icons.automirrored.filled.Reply
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.AdminPanelSettings
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material.icons.filled.Photo
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MenuDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.runtime.rememberCoroutineScope
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.admin_manage_users
import quaverel.composeapp.generated.resources.cd_add_image
import quaverel.composeapp.generated.resources.cd_discussion_image
import quaverel.composeapp.generated.resources.cd_remove_image
import quaverel.composeapp.generated.resources.cd_reply_image
import quaverel.composeapp.generated.resources.cd_send
import quaverel.composeapp.generated.resources.cancel
import quaverel.composeapp.generated.resources.delete
import quaverel.composeapp.generated.resources.delete_discussion
import quaverel.composeapp.generated.resources.delete_discussion_confirm
import quaverel.composeapp.generated.resources.delete_discussion_image_confirm
import quaverel.composeapp.generated.resources.delete_reply_confirm
import quaverel.composeapp.generated.resources.discussion_resolve_action
import quaverel.composeapp.generated.resources.edit_reply
import quaverel.composeapp.generated.resources.edit_topic
import quaverel.composeapp.generated.resources.error_message
import quaverel.composeapp.generated.resources.error_title
import quaverel.composeapp.generated.resources.help_about
import quaverel.composeapp.generated.resources.help_menu
import quaverel.composeapp.generated.resources.ok
import quaverel.composeapp.generated.resources.phone_optional_decline
import quaverel.composeapp.generated.resources.phone_optional_message
import quaverel.composeapp.generated.resources.phone_optional_save
import quaverel.composeapp.generated.resources.phone_optional_title
import quaverel.composeapp.generated.resources.reply_placeholder
import quaverel.composeapp.generated.resources.reply_quote_prompt
import quaverel.composeapp.generated.resources.reply_to_own_placeholder
import quaverel.composeapp.generated.resources.settings_menu
import quaverel.composeapp.generated.resources.share_contact_label
import quaverel.composeapp.generated.resources.sign_out_menu
import org.jetbrains.compose.resources.stringResource
import com.belmefen.quaverel.data.AppSettings
import com.belmefen.quaverel.model.Discussion
import com.belmefen.quaverel.model.Reply
import com.belmefen.quaverel.model.UserRole
import com.belmefen.quaverel.ui.components.rememberImagePicker
import com.belmefen.quaverel.ui.dialogs.AvatarPreviewDialog
import com.belmefen.quaverel.ui.dialogs.ConfirmDialog
import com.belmefen.quaverel.ui.dialogs.EditResolutionDialog
import com.belmefen.quaverel.ui.dialogs.EditTextDialog
import com.belmefen.quaverel.ui.dialogs.EditTopicDialog
import com.belmefen.quaverel.ui.dialogs.FlagReasonDialog
import com.belmefen.quaverel.ui.dialogs.ImagePreviewDialog
import com.belmefen.quaverel.ui.dialogs.PhonePromptDialog
import com.belmefen.quaverel.ui.dialogs.ResolveDiscussionDialog
import com.belmefen.quaverel.viewmodel.DiscussionsViewModel
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import quaverel.composeapp.generated.resources.copy_action
import quaverel.composeapp.generated.resources.delete_action
import quaverel.composeapp.generated.resources.discussion_posted_by
import quaverel.composeapp.generated.resources.edit_action
import quaverel.composeapp.generated.resources.reply_action
import quaverel.composeapp.generated.resources.report_action
import quaverel.composeapp.generated.resources.reviewed_no_violation
import com.belmefen.quaverel.ui.components.AttachmentImage
import com.belmefen.quaverel.ui.components.LikeButton
import com.belmefen.quaverel.ui.components.LinkifiedText
import com.belmefen.shared.core.toDisplayDateTimeString
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.filled.Flag
import androidx.compose.runtime.MutableState
import quaverel.composeapp.generated.resources.report_topic
import quaverel.composeapp.generated.resources.report_under_review

/**
 * Entry composable for the thread. A null role counts as non-admin, because every admin check
 * reads role?.isAdmin == true. Each optional navigation callback only adds its menu entry when it
 * is non-null, and onAdmin is forwarded to the top bar as onManageUsers. The view model is both
 * the data source and the target of every mutation made here.
 */
@Composable
fun DiscussionDetailScreen(
    onBack: () -> Unit,
    onLogout: () -> Unit,
    role: UserRole? = UserRole.USER,
    onAdmin: (() -> Unit)? = null,
    onAbout: (() -> Unit)? = null,
    onSettings: (() -> Unit)? = null,
    onHelp: (() -> Unit)? = null,
    vm: DiscussionsViewModel,
) {
    // Each flow is collected with collectAsStateWithLifecycle, so it only updates while the
    // lifecycle is at least started. Changing any of these values recomposes the whole screen.
    val selectedDiscussion by vm.selectedDiscussion.collectAsStateWithLifecycle()
    val posterNames by vm.posterNames.collectAsStateWithLifecycle()
    val isSaving by vm.isSaving.collectAsStateWithLifecycle()
    val error by vm.error.collectAsStateWithLifecycle()
    // The flagged keys and pending flagged reply ids are only passed on to the body, which uses
    // them to mark or hide report actions.
    val flaggedKeys by vm.myFlaggedKeys.collectAsStateWithLifecycle()
    val pendingFlaggedReplyIds by vm.pendingFlaggedReplyIds.collectAsStateWithLifecycle()
    // Visibility of the phone prompt is owned entirely by the view model: the dialog's save and
    // decline callbacks go to the view model and never touch local state.
    val showPhonePrompt by vm.showPhoneRequired.collectAsStateWithLifecycle()

    // Hoisted here so both the body's list and the new-reply scroll effect below work on the same
    // scroll position.
    val listState = rememberLazyListState()

    // Scroll to a newly posted reply.
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this collector starts once and keeps suspending on newReplyEvent for
        // as long as the screen stays in composition.
        vm.newReplyEvent.collect { replyId ->
            val index = listState.layoutInfo.visibleItemsInfo.firstOrNull { it.key == replyId }?.index ?: -1
            // Int.MAX_VALUE as the offset asks to move past the item's start by as much as the
            // list's scroll range allows.
            if (index >= 0) listState.animateScrollToItem(index, scrollOffset = Int.MAX_VALUE)
        }
    }

    // Used by onSend to drop focus before it is requested again on the reply field.
    val focusManager = LocalFocusManager.current

    // A TextFieldValue keeps cursor and selection along with the text. It is reset to an empty
    // value after each send.
    var replyText by remember { mutableStateOf(TextFieldValue("")) }
    // Bytes of the image attached to the next reply. The picker fills it, and both the remove
    // button and a send clear it.
    var replyImageBytes by remember { mutableStateOf<ByteArray?>(null) }
    // Null means the next reply goes to the root of the discussion. Otherwise it holds the Reply
    // being answered, found by id in discussion.replies.
    var replyingTo by remember { mutableStateOf<Reply?>(null) }
    // Toggled by the composer's contact icon and reset to false after every send.
    var shareContact by remember { mutableStateOf(false) }
    val replyFocusRequester = remember { FocusRequester() }
    // Failures of the reply image picker are ignored. Only the discussion image picker below
    // reports them to the view model.
    val pickReplyImage = rememberImagePicker({}) { replyImageBytes = it }
    // A non-null id keeps the delete confirmation open. Both confirm and dismiss set it back to
    // null.
    var deleteReplyId by remember { mutableStateOf<String?>(null) }
    // A non-null id opens the edit dialog for that reply, if the reply can still be found.
    var editReplyId by remember { mutableStateOf<String?>(null) }
    var showMenu by remember { mutableStateOf(false) }
    var showDeleteConfirm by remember { mutableStateOf(false) }
    var showResolveConfirm by remember { mutableStateOf(false) }
    var showEditResolution by remember { mutableStateOf(false) }
    // Cleared both when the flag dialog is dismissed and after a reason has been submitted.
    var flagTarget by remember { mutableStateOf<String?>(null) } // reply ID being flagged
    var showDiscussionReportMenu by remember { mutableStateOf(false) }
    var showEditTopic by remember { mutableStateOf(false) }

    // Starts from the saved setting. Toggling it in the body changes only this local state.
    var descriptionExpanded by remember { mutableStateOf(AppSettings.discussionDetailsExpanded) }
    // Non-null means the topic image editor is active. It also keys the focal point and scale
    // state declared below.
    var pendingDiscussionImageBytes by remember { mutableStateOf<ByteArray?>(null) }
    // Screen bounds of the tapped topic image. A non-null value opens the zoomed avatar-style
    // preview that starts from those bounds.
    var discussionImagePreviewBounds by remember { mutableStateOf<Rect?>(null) }
    // Typed Any so it can hold the composer's raw bytes or whatever the body hands over for a
    // reply image. A non-null value shows the full-screen preview.
    var previewImage by remember { mutableStateOf<Any?>(null) }
    var showDeleteImageConfirm by remember { mutableStateOf(false) }

    // run just returns the inner lambda. That lambda is the failure callback that forwards image
    // pick errors to the view model.
    val reportImagePickFailed = run { {
        vm.reportImagePickFailed()
    }

 }
    // A successful pick stores the bytes, which switches the body into topic image editing mode.
    val pickDiscussionImage = rememberImagePicker(reportImagePickFailed) { pendingDiscussionImageBytes = it }

    // Snackbars shown through this host get 12dp rounded corners.
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()

    // Returns early while no discussion is selected. State remembered above this line survives
    // such a gap, while the three editing values below are only created once a discussion is
    // present.
    val discussion = selectedDiscussion ?: return

    // Derived rather than stored, so cancelling or saving an edit (both null the bytes) leaves
    // edit mode at once.
    val isEditingImage = pendingDiscussionImageBytes != null
    // The topic's creator or any admin may replace or delete its image.
    val canManageImage = discussion.createdBy == vm.currentUserId || role?.isAdmin == true
    // Keyed on the pending bytes, so every newly picked image, and the return to null, resets the
    // focal point to the centre (0.5, 0.5) and the scale to 1. Arrays compare by identity, so
    // picking the same file again still counts as a new key.
    var editImageOffsetX by remember(pendingDiscussionImageBytes) { mutableStateOf(0.5f) }
    var editImageOffsetY by remember(pendingDiscussionImageBytes) { mutableStateOf(0.5f) }
    var editImageScale by remember(pendingDiscussionImageBytes) { mutableStateOf(1f) }

    // The Scaffold only wires the three parts together. All state stays in this function and
    // reaches the parts through parameters and callbacks.
    Scaffold(
        topBar = {
            DiscussionDetailTopBar(
                onBack = {
                    onBack()
                },
                discussion = discussion,
                vm = vm,
                role = role,
                showMenu = showMenu,
                onShowMenuChange = { showMenu = it },
                onAbout = onAbout,
                onHelp = onHelp,
                onSettings = onSettings,
                onLogout = onLogout,
                onEditTopic = { showEditTopic = true },
                onDeleteDiscussion = { showDeleteConfirm = true },
                onResolveDiscussion = { showResolveConfirm = true },
                onManageUsers = onAdmin
            )
        },
        bottomBar = {
            DiscussionDetailBottomBar(
                replyingTo = replyingTo,
                onCancelReply = {
                    replyingTo = null
                },

                posterNames = posterNames,
                shareContact = shareContact,
                replyText = replyText,
                onReplyTextChange = { replyText = it },

                replyImageBytes = replyImageBytes,
                onRemoveReplyImage = {
                    replyImageBytes = null
                },
                onPreviewReplyImage = {
                    previewImage = it
                },

                onPickReplyImage = pickReplyImage,
                onToggleShareContact = {
                    shareContact = !shareContact
                },
                replyFocusRequester = replyFocusRequester,

                onSend = {
                    if (!isSaving) {
                        // A null replyingTo?.id makes this a root reply. The isSaving check above
                        // stops a second send while the view model is still saving.
                        vm.sendReplyShared(discussion, replyingTo?.id, replyText.text, replyImageBytes, shareContact)
                        // The composer is cleared right after the call, without waiting for the
                        // save to finish, so a failed send is reported only through the error
                        // dialog.
                        replyText = TextFieldValue("")
                        replyImageBytes = null
                        replyingTo = null
                        shareContact = false
                        // Focus is cleared and then requested again on the reply field, so the
                        // field ends up focused after a send.
                        focusManager.clearFocus()
                        replyFocusRequester.requestFocus()
                    }
                },
                vm = vm,
                isSaving = isSaving
            )
        },
        snackbarHost = {
            SnackbarHost(snackbarHostState) { data ->
                Snackbar(
                    snackbarData = data,
                    shape = RoundedCornerShape(12.dp)
                )
            }
        }
    ) { innerPadding ->
        DiscussionDetailBody(
            // While a new image is being edited, the stored topic image is hidden.
            discussion = if (isEditingImage) {
                // A copy with an empty imageUrl hides the stored topic image behind the one being
                // edited. The discussion held by the view model is not changed.
                discussion.copy(imageUrl = "")
            } else {
                discussion
            },
            // Description section
            descriptionExpanded = descriptionExpanded,
            onDescriptionExpandedChange = { descriptionExpanded = it },
            // Image section
            isEditingImage = isEditingImage,

            editImageOffsetX = editImageOffsetX,
            editImageOffsetY = editImageOffsetY,
            editImageScale = editImageScale,
            canManageImage = canManageImage,
            isSaving = isSaving,

            onPickDiscussionImage = pickDiscussionImage,
            onShowDeleteImageConfirm = { showDeleteImageConfirm = true },
            onEditResolution = { showEditResolution = true },

            onEditImageOffsetChange = { x, y ->
                editImageOffsetX = x; editImageOffsetY = y
            },
            onEditImageScaleChange = { editImageScale = it },

            pendingDiscussionImageBytes = pendingDiscussionImageBytes,
            onSaveEditImage = {
                vm.updateDiscussionImage(
                    discussionId = discussion.id,
                    imageBytes = pendingDiscussionImageBytes,
                    focalX = editImageOffsetX,
                    focalY = editImageOffsetY,
                    scale = editImageScale,
                    removeImage = false
                )
                pendingDiscussionImageBytes = null
            },
            onCancelEditImage = {
                pendingDiscussionImageBytes = null
            },

            updateDiscussionImagePreviewBounds = { discussionImagePreviewBounds = it },

            // replies section
            currentUserId = vm.currentUserId,
            role = role,
            posterNames = posterNames,
            myFlaggedKeys = flaggedKeys,
            showDiscussionReportMenu = showDiscussionReportMenu,
            onFlagReply = { flagTarget = it },
            pendingFlaggedReplyIds = pendingFlaggedReplyIds,
            listState = listState,
            onReplyIntoReply = { id ->
                replyingTo = discussion.replies.firstOrNull { it.id == id }
                replyFocusRequester.requestFocus()
            },
            onReplyIntoRoot = {
                replyingTo = null
                replyFocusRequester.requestFocus()
            },
            onReplyQuoteChip = {
                replyingTo = replyingTo?.copy(quoteOfId = null, quoteSnippet = null, quoteIsSelfReply = false)
            },
            onDeleteRootReply = {
                vm.deleteDiscussion(discussion.id)
            },
            onDeleteReply = {
                deleteReplyId = it
            },
            onEditReply = {
                editReplyId = it

            },
            onVoteReply = { replyId, up ->

                vm.voteReply(discussion.id, replyId, up)
            },
            onPreviewImage = { previewImage = it },

            innerPadding = innerPadding
        )

    }

    // Flag reason dialog
    flagTarget?.let { replyId ->

        FlagReasonDialog(
            onDismiss = { flagTarget = null },
            onSubmit = { comment ->
                vm.flagReply(discussion.id, replyId, comment)
                flagTarget = null
            }
        )
    }

    // The id is captured when the dialog opens. Confirming deletes that reply and closes the
    // dialog.
    deleteReplyId?.let { replyId ->
        ConfirmDialog(
            message = stringResource(Res.string.delete_reply_confirm),
            onConfirm = {
                vm.deleteReply(discussion.id, replyId)
                deleteReplyId = null
            },
            confirmText = stringResource(Res.string.delete),
            onDismiss = { deleteReplyId = null },
            dismissText = stringResource(Res.string.cancel)
        )
    }


    // Confirming deletes the discussion, closes the dialog and navigates back at once, without
    // waiting for the delete to finish.
    if (showDeleteConfirm) {
        ConfirmDialog(
            message = stringResource(Res.string.delete_discussion_confirm),
            onConfirm = {
                vm.deleteDiscussion(discussion.id); showDeleteConfirm = false; onBack()
            },
            confirmText = stringResource(Res.string.delete),
            onDismiss = { showDeleteConfirm = false },
            dismissText = stringResource(Res.string.cancel),
        )
    }

    // The message typed in the dialog is passed to resolveDiscussion, and the dialog then closes.
    if (showResolveConfirm) {
        ResolveDiscussionDialog(
            onDismiss = { showResolveConfirm = false },
            onResolve = { message ->
                vm.resolveDiscussion(discussion.id, message)
                showResolveConfirm = false
            }
        )
    }

    // Starts from the current resolved message, and saving replaces it through updateResolution.
    if (showEditResolution) {
        EditResolutionDialog(
            initialText = discussion.resolvedMessage,
            onDismiss = { showEditResolution = false },
            onSave = { message ->
                vm.updateResolution(discussion.id, message)
                showEditResolution = false
            }
        )
    }

    // Both the title and the description are sent on save, even if only one of them changed.
    if (showEditTopic) {
        EditTopicDialog(
            initialTitle = discussion.title,
            initialDescription = discussion.description,
            onDismiss = { showEditTopic = false },
            onSave = { title, description ->
                vm.updateDiscussion(discussion.id, title, description)
                showEditTopic = false
            }
        )
    }

    // Full-screen preview of a selected image.
    previewImage?.let { pending ->
        ImagePreviewDialog(pending, null, onDismiss = {
            previewImage = null
        })
    }

    // Zoomed preview of the discussion image.
    discussionImagePreviewBounds?.let { bounds ->
        discussion.imageUrl.takeIf { it.isNotEmpty() }?.let { url ->
            AvatarPreviewDialog(
                photoUrl = url,
                sourceBounds = bounds,
                onDismiss = { discussionImagePreviewBounds = null },
                contentDescription = Res.string.cd_discussion_image,
            )
        }
    }

    // Removes the stored topic image after confirmation, separately from the replace flow in the
    // body.
    if (showDeleteImageConfirm) {
        ConfirmDialog(
            message = stringResource(Res.string.delete_discussion_image_confirm),
            onConfirm = {
                vm.deleteDiscussionImage(discussion.id)
                showDeleteImageConfirm = false
            },
            confirmText = stringResource(Res.string.delete),
            onDismiss = { showDeleteImageConfirm = false },
            dismissText = stringResource(Res.string.cancel),
        )
    }

    // The reply is looked up again on each recomposition. If it has gone from the discussion,
    // nothing is shown and editReplyId keeps its value.
    editReplyId?.let { replyId ->
        val target = discussion.replies.firstOrNull { it.id == replyId } ?: return@let
        // The 5000 character limit is handed to the dialog. The new body goes to editReply only on
        // confirm.
        EditTextDialog(
            title = stringResource(Res.string.edit_reply),
            initialText = target.body,
            maxChars = 5000,
            onDismiss = { editReplyId = null },
            onConfirm = { newBody ->
                vm.editReply(discussion.id, replyId, newBody)
                editReplyId = null
            }
        )
    }

    // Saving a phone number and declining both go to the view model, which decides when
    // showPhoneRequired turns false.
    if (showPhonePrompt) {
        PhonePromptDialog(
            title = stringResource(Res.string.phone_optional_title),
            message = stringResource(Res.string.phone_optional_message),
            saveText = stringResource(Res.string.phone_optional_save),
            declineText = stringResource(Res.string.phone_optional_decline),
            onSave = { vm.onPhoneEntered(it) },
            onDecline = { vm.onPhoneDeclined() },
        )
    }

    // Both buttons clear the error in the view model. The dialog then closes because the error
    // flow turns null.
    error?.let { msg ->
        ConfirmDialog(
            title = stringResource(Res.string.error_title),
            message = stringResource(Res.string.error_message, msg),
            onConfirm = { vm.clearError() },
            confirmText = stringResource(Res.string.ok),
            onDismiss = { vm.clearError() }
        )    }
}

/**
 * Stateless top bar: the menu's open state is hoisted, and every entry first closes the menu and
 * then calls its callback. As an example, for a resolved topic the owner who is not an admin gets
 * only the navigation entries and sign out, while an admin also gets edit, delete and manage
 * users, but never resolve.
 */
@Composable
fun DiscussionDetailTopBar(
    onBack: () -> Unit,
    discussion: Discussion,
    vm: DiscussionsViewModel,
    role: UserRole?,
    showMenu: Boolean,
    onShowMenuChange: (Boolean) -> Unit,
    onAbout: (() -> Unit)?,
    onHelp: (() -> Unit)?,
    onSettings: (() -> Unit)?,
    onLogout: () -> Unit,
    onEditTopic: () -> Unit,
    onDeleteDiscussion: () -> Unit,
    onResolveDiscussion: () -> Unit,
    onManageUsers: (() -> Unit)?
) {
    // The title is one line and ends in an ellipsis when it is too long.
    TopAppBar(
        title = {
            Text(
                discussion.title,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        },
        navigationIcon = {
            IconButton(onClick = {
                onBack()
            }) {
                // Back only forwards to onBack. Pending edits such as the composer text are simply
                // left behind.
                Icon(
                    Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = "Back"
                )
            }
        },
        actions = {
            // A resolved discussion can only be edited or deleted by an admin.
            val isResolved = discussion.isResolved
            val allowResolvedEdit = !isResolved || role?.isAdmin == true
            val isMyDiscussion = discussion.createdBy == vm.currentUserId
            Box {
                // Opening the menu goes through the hoisted callback, so the parent's showMenu
                // state decides whether it is visible.
                IconButton(onClick = {
                    onShowMenuChange(true)
                }) {
                    Icon(Icons.Default.MoreVert, contentDescription = "More")
                }
                // Dismissing by tapping outside also reports false to the parent.
                DropdownMenu(
                    expanded = showMenu,
                    onDismissRequest = {
                        onShowMenuChange(false)
                    },
                    shape = RoundedCornerShape(12.dp)
                ) {
                    // About, help and settings entries only appear when their callback is
                    // non-null.
                    if (onAbout != null) {
                        DropdownMenuItem(
                            text = { Text(stringResource(Res.string.help_about)) },
                            leadingIcon = { Icon(Icons.Default.Info, contentDescription = null) },
                            onClick = { onShowMenuChange(false); onAbout() },
                        )
                    }
                    if (onHelp != null) {
                        DropdownMenuItem(
                            text = { Text(stringResource(Res.string.help_menu)) },
                            leadingIcon = { Icon(Icons.AutoMirrored.Filled.HelpOutline, contentDescription = null) },
                            onClick = { onShowMenuChange(false); onHelp() },
                        )
                    }
                    if (onSettings != null) {
                        DropdownMenuItem(
                            text = { Text(stringResource(Res.string.settings_menu)) },
                            leadingIcon = { Icon(Icons.Default.Settings, contentDescription = null) },
                            onClick = { onShowMenuChange(false); onSettings() },
                        )
                    }
                    // Sign out is always in the menu, whatever the role or discussion state.
                    DropdownMenuItem(
                        text = { Text(stringResource(Res.string.sign_out_menu)) },
                        leadingIcon = { Icon(Icons.AutoMirrored.Filled.ExitToApp, contentDescription = null) },
                        onClick = { onShowMenuChange(false); onLogout() },
                    )
                    // Edit and delete need ownership or the admin role. Once the topic is
                    // resolved, allowResolvedEdit is false unless the user is an admin.
                    if ((isMyDiscussion || role?.isAdmin == true) && allowResolvedEdit) {
                        DropdownMenuItem(
                            text = { Text(stringResource(Res.string.edit_topic)) },
                            leadingIcon = { Icon(Icons.Default.Edit, contentDescription = null) },
                            onClick = {
                                onShowMenuChange(false)
                                onEditTopic()
                            }
                        )
                        // Drawn in the error color. The delete itself waits for the screen's
                        // confirmation dialog.
                        DropdownMenuItem(
                            text = { Text(stringResource(Res.string.delete_discussion)) },
                            leadingIcon = {
                                Icon(
                                    Icons.Default.Delete,
                                    contentDescription = null,
                                    tint = MaterialTheme.colorScheme.error
                                )
                            },
                            colors = MenuDefaults.itemColors(
                                textColor = MaterialTheme.colorScheme.error,
                                leadingIconColor = MaterialTheme.colorScheme.error
                            ),
                            onClick = {
                                onShowMenuChange(false)
                                onDeleteDiscussion()
                            }
                        )
                    }
                    // Resolve is offered only while the topic is unresolved, to its owner or an
                    // admin. Resolving cannot be repeated from this menu.
                    if ((isMyDiscussion || role?.isAdmin == true) && !isResolved) {
                        DropdownMenuItem(
                            text = { Text(stringResource(Res.string.discussion_resolve_action)) },
                            leadingIcon = {
                                Icon(
                                    Icons.Default.Done,
                                    contentDescription = null,
                                    tint = MaterialTheme.colorScheme.tertiary
                                )
                            },
                            colors = MenuDefaults.itemColors(
                                textColor = MaterialTheme.colorScheme.tertiary,
                                leadingIconColor = MaterialTheme.colorScheme.tertiary
                            ),
                            onClick = {
                                onShowMenuChange(false)
                                onResolveDiscussion()
                            }
                        )
                    }
                    // The admin section sits below a divider. onManageUsers may be null, so the
                    // entry can be shown yet do nothing.
                    if (role?.isAdmin == true) {
                        HorizontalDivider()
                        DropdownMenuItem(
                            text = { Text(stringResource(Res.string.admin_manage_users)) },
                            leadingIcon = {
                                Icon(
                                    Icons.Default.AdminPanelSettings,
                                    contentDescription = null
                                )
                            },
                            onClick = {
                                onShowMenuChange(false)
                                onManageUsers?.invoke()
                            }
                        )
                    }
                }
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.surface,
            scrolledContainerColor = MaterialTheme.colorScheme.surface
        )
    )
}

/**
 * Reply composer. It reads the view model directly for the current user id, own phone, display
 * name and the selected discussion's replies. Everything else comes in as parameters, and it
 * reports changes through callbacks. It shows the reply context, the attached image preview, the
 * input row and the contact-sharing label.
 */
@Composable
fun DiscussionDetailBottomBar(
    replyingTo: Reply?,
    onCancelReply: () -> Unit,
    posterNames: Map<String, String>,
    shareContact: Boolean,
    replyText: TextFieldValue,
    onReplyTextChange: (TextFieldValue) -> Unit,
    replyImageBytes: ByteArray?,
    onRemoveReplyImage: () -> Unit,
    onPreviewReplyImage: (Any) -> Unit,
    onPickReplyImage: () -> Unit,
    onToggleShareContact: () -> Unit,
    replyFocusRequester: FocusRequester,
    vm: DiscussionsViewModel,
    isSaving: Boolean,
    onSend: () -> Unit,
) {
    // A surface-colored background keeps the composer separated from the list scrolling beneath
    // it.
    Surface(
        color = MaterialTheme.colorScheme.surface,
    ) {
        Column {
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                // Reply context bar — shows the quoted message when replying into a reply
                if (replyingTo != null) {
                    // The author is looked up by the target reply's createdBy in posterNames.
                    val quoteAuthor = posterNames[replyingTo.createdBy]
                    // The quoted reply's Base64 image is decoded once for each imageBase64 value.
                    // An empty string is skipped, and invalid Base64 becomes null through
                    // runCatching instead of throwing.
                    val quoteImageBytes = remember(replyingTo.imageBase64) {
                        replyingTo.imageBase64.takeIf { it.isNotEmpty() }
                            ?.let { runCatching { Base64.decode(it) }.getOrNull() }
                    }
                    // The quote chip shows if the target has a snippet, or is marked as a
                    // self-reply, or if the target is not the current user's and the thread holds
                    // a reply by someone other than its author. For example, if user A wrote every
                    // reply and B answers one of A's, the last condition is false.
                    val showQuoteChip =
                        replyingTo.quoteSnippet != null ||
                                replyingTo.quoteIsSelfReply ||
                                (vm.selectedDiscussion.value?.replies?.any { it.createdBy != replyingTo.createdBy } == true &&
                                        replyingTo.createdBy != vm.currentUserId)
                    // Context row with the reply icon, the label and a cancel button.
                    Row(

                        modifier = Modifier.fillMaxWidth()
                            .padding(horizontal = 8.dp, vertical = 4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            Icons.AutoMirrored.Filled.Reply,
                            contentDescription = null,
                            modifier = Modifier.size(16.dp),
                            tint = MaterialTheme.colorScheme.primary
                        )
                        // weight(1f) lets the label shrink and end in an ellipsis, so the cancel
                        // button keeps its full width.
                        Text(
                            "Replying to $quoteAuthor",
                            style = MaterialTheme.typography.labelSmall,
                            color = MaterialTheme.colorScheme.primary,
                            modifier = Modifier.padding(start = 8.dp).weight(1f),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                        // Cancelling only clears replyingTo. The typed text and any attached image
                        // stay in place.
                        TextButton(onClick = {
                            onCancelReply()
                        }) { Text(stringResource(Res.string.cancel)) }
                    }
                    // The quoted text block is drawn only when the target has no decodable image.
                    if (quoteImageBytes == null) {
                        ReplyingToQuoteBlock(
                            author = quoteAuthor,
                            replyToBody = replyingTo.quote(),
                            modifier = Modifier.padding(start = 8.dp, end = 8.dp, bottom = 4.dp),
                        )
                    }
                    // The chip is always drawn selected, and tapping it does nothing here.
                    if (showQuoteChip) {
                        FilterChip(selected = true,
                            onClick = {}, modifier = Modifier.padding(start = 8.dp, end = 8.dp, bottom = 4.dp),
                            shape = RoundedCornerShape(8.dp), colors = FilterChipDefaults.filterChipColors(
                                selectedContainerColor = MaterialTheme.colorScheme.surfaceVariant,
                                selectedLabelColor = MaterialTheme.colorScheme.onSurfaceVariant,
                                selectedLeadingIconColor = MaterialTheme.colorScheme.onSurfaceVariant,
                            ), border = null, leadingIcon = {
                                Icon(
                                    Icons.Default.FormatQuote,
                                    contentDescription = null,
                                    modifier = Modifier.size(14.dp)
                                )
                            }, label = {
                                Text(
                                    stringResource(Res.string.reply_quote_prompt),
                                    style = MaterialTheme.typography.labelSmall
                                )
                            })
                    }

                }
                // The bitmap is decoded once for each attached array. A null result leaves only
                // the remove button inside the box.
                if (replyImageBytes != null) {
                    val bitmap = remember(replyImageBytes) { decodeImageBytes(replyImageBytes) }
                    Box(
                        modifier = Modifier
                            .padding(top = 8.dp, start = 16.dp, end = 16.dp)
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(10.dp))
                            .clickable {
                                // The preview gets the raw bytes, not the decoded bitmap.
                                onPreviewReplyImage (replyImageBytes)
                            }
                    ) {
                        bitmap?.let {
                            Image(
                                bitmap = it,
                                contentDescription = stringResource(Res.string.cd_reply_image),
                                modifier = Modifier.fillMaxWidth().heightIn(max = 180.dp)
                                    .clip(RoundedCornerShape(10.dp)),
                                contentScale = ContentScale.Crop
                            )
                        }
                        // A red round button in the top right corner that drops the attachment
                        // through onRemoveReplyImage.
                        IconButton(
                            onClick = { onRemoveReplyImage() },
                            modifier = Modifier.align(Alignment.TopEnd).padding(4.dp).size(28.dp)
                                .background(MaterialTheme.colorScheme.error, CircleShape)
                        ) {
                            Icon(
                                Icons.Default.Close,
                                contentDescription = stringResource(Res.string.cd_remove_image),
                                tint = MaterialTheme.colorScheme.onError,
                                modifier = Modifier.size(16.dp)
                            )
                        }
                    }
                }
                HorizontalDivider()
                // The name comes from posterNames first, then from the reply's own userName if
                // that is not blank. With no target, or no name, it is null, and the label later
                // shows an empty string.
                val contextName =
                    posterNames[replyingTo?.createdBy] ?: replyingTo?.userName?.takeIf { it.isNotBlank() }
                // When answering a reply, the phone that counts is that reply's phone. For a root
                // reply it is the current user's own phone.
                val contextHasPhone =
                    (if (replyingTo != null) replyingTo.phone else vm.myPhone).isNotBlank()
                // Sharing is never offered when answering one's own reply. For example, answering
                // another user's reply that has a phone allows it, but answering your own reply
                // never does.
                val canSharePhone =
                    (replyingTo == null || replyingTo.createdBy != vm.currentUserId) && contextHasPhone
                // The same choice as contextHasPhone, kept as the value that goes into the sharing
                // label.
                val contextPhone = if (replyingTo != null) replyingTo.phone else vm.myPhone
                // Typing a '#' while sharing is allowed shows the sharing label even with the
                // contact toggle off, for example for "call me #".
                val sharePhone = canSharePhone && replyText.text.contains("#")
                // navigationBarsPadding and imePadding keep the input row above the system
                // navigation bar and the on-screen keyboard.
                Column(
                    modifier = Modifier.padding(horizontal = 4.dp, vertical = 4.dp)
                        .navigationBarsPadding().imePadding(), verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        // Images can only be added to root replies, one at a time and not while
                        // saving. Answering a reply disables this button.
                        FilledIconButton(
                            onClick = { onPickReplyImage() },
                            enabled = replyingTo == null && replyImageBytes == null && !isSaving,
                            modifier = Modifier.size(48.dp),
                            shape = RoundedCornerShape(10.dp),
                            colors = IconButtonDefaults.filledIconButtonColors(
                                containerColor = MaterialTheme.colorScheme.surfaceVariant,
                                contentColor = MaterialTheme.colorScheme.onSurfaceVariant
                            )
                        ) {
                            Icon(Icons.Default.Photo, contentDescription = stringResource(Res.string.cd_add_image))
                        }
                        // The input grows to at most five lines. Its weight keeps the image and
                        // send buttons at their fixed 48dp size.
                        OutlinedTextField(
                            value = replyText,
                            onValueChange = onReplyTextChange,
                            placeholder = { Text(
                                if (replyingTo?.createdBy == vm.currentUserId)
                                    stringResource(Res.string.reply_to_own_placeholder)
                                else stringResource(
                                    Res.string.reply_placeholder,
                                    replyingTo?.let {
                                        // For a reply target this is its zero-based position among
                                        // the replies, or -1 if it is not in the list. For a root
                                        // reply it is the reply count. For example, with 5
                                        // replies, answering the third gives 2 and a root reply
                                        // gives 5. The elvis values only cover a missing
                                        // discussion or list.
                                        vm.selectedDiscussion.value?.replies?.indexOfFirst { r -> r.id == it.id }
                                            ?: 0
                                    } ?: vm.selectedDiscussion.value?.replies?.size ?: 0
                                )
                            ) },
                            maxLines = 5,
                            shape = RoundedCornerShape(12.dp),
                            modifier = Modifier.weight(1f).focusRequester(replyFocusRequester),
                            trailingIcon = if (canSharePhone) {
                                {
                                    // The contact toggle appears only when sharing is allowed. Its
                                    // tint shows whether shareContact is on.
                                    IconButton(onClick = {
                                        onToggleShareContact()
                                    }) {
                                        Icon(
                                            Icons.Default.PersonAdd, contentDescription = null,
                                            tint = if (shareContact) MaterialTheme.colorScheme.primary
                                            else MaterialTheme.colorScheme.onSurfaceVariant
                                        )
                                    }
                                }
                            } else null
                        )
                        Spacer(Modifier.width(8.dp))
                        // Sending needs non-blank text or an attached image, and no save in
                        // progress. onSend checks isSaving again.
                        FilledIconButton(
                            onClick = {
                                onSend()
                            },
                            enabled = (replyText.text.isNotBlank() || replyImageBytes != null) && !isSaving,
                            modifier = Modifier.size(48.dp),
                            shape = RoundedCornerShape(10.dp),
                        ) {
                            Icon(Icons.AutoMirrored.Filled.Send, contentDescription = stringResource(Res.string.cd_send))
                        }
                    }
                    // The label gets the target reply's userName or else the user's own display
                    // name, then the context name, then the chosen phone.
                    if (sharePhone || shareContact) {
                        Text(
                            stringResource(Res.string.share_contact_label, replyingTo?.userName ?: vm.myDisplayName, contextName.orEmpty(), contextPhone),
                            style = MaterialTheme.typography.labelSmall,
                            color = MaterialTheme.colorScheme.primary,
                            modifier = Modifier.padding(top = 4.dp)
                        )
                    }

                }
            }
        }
    }
}

/**
 * Draws one reply with its poster line, body or image, like button, reply action
 * and a long-press actions menu.
 */
@Composable
internal fun ReplyRow(
    reply: Reply,
    posterName: String,
    canDelete: Boolean,
    canLike: Boolean,
    likeEnabled: Boolean = true,
    canFlag: Boolean = true,
    isReported: Boolean = false,
    isCleared: Boolean = false,
    isLiked: Boolean,
    likeCount: Int,
    likerNames: List<String> = emptyList(),
    onLike: () -> Unit,
    onDelete: () -> Unit,
    onEdit: () -> Unit,
    onFlag: () -> Unit,
    isChild: Boolean = false,
    onReply: (() -> Unit)? = null,
    onImageClick: (String) -> Unit = {}
) {
    // Shown on long press of the reply
    var showActionsMenu by remember { mutableStateOf(false) }
    // Taken from the composition so the Copy action can write the reply body.
    val clipboardManager = LocalClipboardManager.current
    // Child replies are indented by 24dp. Top-level replies use no extra modifier.
    Box(
        modifier = when {
            isChild -> Modifier.padding(start = 24.dp)
            else -> Modifier
        },
        contentAlignment = Alignment.TopStart,
    ) {
        // A plain tap does nothing. Only a long press opens the actions menu anchored in this Box.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .combinedClickable(
                    onClick = {},
                    onLongClick = { showActionsMenu = true },
                )
                .padding(vertical = 10.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            when {
                // A reply cleared after review shows only the no-violation notice in place of its
                // body and image.
                isCleared -> Text(
                    stringResource(Res.string.reviewed_no_violation),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                else -> {
                    // The body is shown only when it is not blank, so a reply with only an image
                    // shows just the image.
                    if (reply.body.isNotBlank()) {
                        LinkifiedText(
                            text = reply.body,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                    // Tapping the attachment passes its URL up, so the caller chooses the preview.
                    if (reply.imageUrl.isNotBlank()) {
                        AttachmentImage(reply.imageUrl, { onImageClick(reply.imageUrl) })
                    }
                }
            }
            // The poster line appears even for cleared replies and formats createdAt for display.
            Text(
                stringResource(Res.string.discussion_posted_by, posterName, toDisplayDateTimeString(reply.createdAt)),
                style = MaterialTheme.typography.labelMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )

            // The action row is hidden for cleared replies, and when there is neither a like
            // button nor a reply action.
            if (!isCleared && (canLike || onReply != null)) {
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    if (canLike) {
                        // Visibility follows canLike, while likeEnabled can show the button but
                        // disable it.
                        LikeButton(
                            isLiked = isLiked,
                            likeCount = likeCount,
                            onLike = onLike,
                            enabled = likeEnabled,
                            likerNames = likerNames,
                        )
                        // The gap is only added after the like button, so a lone reply link starts
                        // at the left edge.
                        Spacer(Modifier.width(16.dp))
                    }
                    // The reply link only appears when the caller supplies onReply.
                    if (onReply != null) {
                        Text(
                            stringResource(Res.string.reply_action),
                            style = MaterialTheme.typography.labelMedium,
                            color = MaterialTheme.colorScheme.primary,
                            modifier = Modifier
                                .clickable(onClick = onReply)
                                .padding(vertical = 4.dp)
                        )
                    }
                }
            }
        }

        // Each entry closes the menu. Copy is always there, edit and delete both depend on
        // canDelete, and report depends on canFlag.
        DropdownMenu(
            expanded = showActionsMenu,
            onDismissRequest = { showActionsMenu = false },
        ) {
            // Only the text body is copied. For a reply that has only an image, the clipboard gets
            // its blank body.
            DropdownMenuItem(
                text = { Text(stringResource(Res.string.copy_action)) },
                onClick = {
                    clipboardManager.setText(AnnotatedString(reply.body))
                    showActionsMenu = false
                },
            )
            // Editing uses the same permission as deleting.
            if (canDelete) {
                DropdownMenuItem(
                    text = { Text(stringResource(Res.string.edit_action)) },
                    onClick = {
                        showActionsMenu = false
                        onEdit()
                    },
                )
            }
            // Report is hidden once this reply has been reported.
            if (canFlag && !isReported) {
                DropdownMenuItem(
                    text = { Text(stringResource(Res.string.report_action)) },
                    onClick = {
                        showActionsMenu = false
                        onFlag()
                    },
                )
            }
            // Delete is listed after report and gated the same way as edit.
            if (canDelete) {
                DropdownMenuItem(
                    text = { Text(stringResource(Res.string.delete_action)) },
                    onClick = {
                        showActionsMenu = false
                        onDelete()
                    },
                )
            }
        }
    }
}

/**
 * Shows the under-review label when the discussion is reported, and the report-topic label
 * otherwise.
 */
@Composable
private fun ReportStatusText(isDiscussionReported: Boolean) {
    Text(
        text = stringResource(
            if (isDiscussionReported) Res.string.report_under_review 
            else Res.string.report_topic
        )
    )
}

// Report entry of the discussion's dropdown menu; closing it also clears the flag target.
@Composable
private fun ColumnScope.ReportDropdownItem(
    isDiscussionReported: Boolean,
    showDiscussionReportMenu: MutableState<Boolean>,
    flagTarget: MutableState<String>
) {
    // The entry is disabled once the discussion has been reported, which also stops its click.
    DropdownMenuItem(
        text = { ReportStatusText(isDiscussionReported) },
        onClick = remember {
            {
                // The click lambda is remembered with no keys, so it writes through the two state
                // holders captured on first composition. Both belong to the caller, which sees the
                // menu closed and the new flag target when it next recomposes.
                showDiscussionReportMenu.value = false
                flagTarget.value = ""
            }
        },
        leadingIcon = { Icon(Icons.Default.Flag, contentDescription = null, tint = MaterialTheme.colorScheme.error) },
        enabled = !isDiscussionReported // <-- disabled once the discussion is reported
    )
}

/**
 * Reads and writes the state's value under this name. The setter is private, so it can only be
 * assigned from code in this file.
 */
internal var MutableState<Float>.containerWidth get() = value ; private set( v) { value = v }

/**
 * Works like containerWidth: it reads the wrapped value, and only code in this file can assign it.
 */
internal var MutableState<Float>.containerHeight get() = value ; private set( v) { value = v }

/**
 * Private in both read and write, so it only lends the Rect state's value a name within this file.
 */
private var MutableState<Rect>.imageBounds get() = value ; set( v) { value = v }
