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
    // Collection pauses while the lifecycle is below STARTED.
    val post by vm.selectedPost.collectAsStateWithLifecycle()
    val posterNames by vm.posterNames.collectAsStateWithLifecycle()
    val isSaving by vm.isSaving.collectAsStateWithLifecycle()
    val showEditDialog by vm.showEditDialog.collectAsStateWithLifecycle()
    val error by vm.error.collectAsStateWithLifecycle()
    val showPhoneRequired by vm.showPhoneRequired.collectAsStateWithLifecycle()
    val listState = rememberLazyListState()

    // Für neue Replies den Screen automatisch an das Ende scrollen
    LaunchedEffect(Unit) {
        // The key Unit starts this collector once per entry into composition. It keeps running
        // across recompositions and is cancelled when the screen leaves.
        vm.newReplyEvent.collect {
            // The target is the current item count, so each new reply event scrolls toward the end
            // of the list as it is laid out at that moment.
            listState.animateScrollToItem(listState.layoutInfo.totalItemsCount)
        }
    }

    val focusManager = LocalFocusManager.current
    // The reply draft lives in plain remember, so it is lost if the activity is recreated.
    var replyText by remember { mutableStateOf("") }
    var replyImageBytes by remember { mutableStateOf<ByteArray?>(null) }

    // Each pick replaces any image chosen earlier for the reply.
    val pickReplyImage = rememberImagePicker {
        replyImageBytes = it
    }

    var shareContact by remember { mutableStateOf(false) }
    var deleteReplyId by remember { mutableStateOf<String?>(null) }
    var showDeletePostConfirm by remember { mutableStateOf(false) }
    var showCloseConfirm by remember { mutableStateOf(false) }
    var previewImage by remember { mutableStateOf<Any?>(null) }
    // The setting is read only when this state is first created. Later changes to AppSettings are
    // not picked up while the screen stays composed.
    var descriptionExpanded by remember { mutableStateOf(AppSettings.helpPostDetailsExpanded) }

    // While no post is selected the screen renders nothing. The state remembered above this line
    // is still created, so it survives until a post arrives.
    val p = post ?: return
    // Ownership is decided by comparing the post's creator with the view model's current user id.
    val isOwner = p.createdBy == vm.currentUserId
    var showActionsMenu by remember { mutableStateOf(false) }

    // A non-null reply id opens the dialog. Both confirm and dismiss reset it to null, which
    // closes the dialog.
    deleteReplyId?.let { replyId ->
        ConfirmDialog(
            message = stringResource(Res.string.help_board_delete_reply_confirm),
            onConfirm = { vm.deleteReply(p.id, replyId); deleteReplyId = null },
            confirmText = stringResource(Res.string.delete),
            onDismiss = { deleteReplyId = null },
            cancelText = stringResource(Res.string.cancel)
        )
    }

    // onBack is called right after the delete is requested, without waiting for its result.
    if (showDeletePostConfirm) {
        ConfirmDialog(
            message = stringResource(Res.string.help_board_delete_confirm),
            onConfirm = {
                vm.softDeletePost(p.id)
                showDeletePostConfirm = false
                onBack()
            },
            confirmText = stringResource(Res.string.delete),
            onDismiss = { showDeletePostConfirm = false },
            cancelText = stringResource(Res.string.cancel)
        )
    }

    // As with deletion, the screen navigates back immediately after the close is requested.
    if (showCloseConfirm) {
        ConfirmDialog(
            message = stringResource(Res.string.help_board_close_confirm),
            onConfirm = {
                vm.closePost(p.id)
                showCloseConfirm = false
                onBack()
            },
            confirmText = stringResource(Res.string.help_board_close_post),
            onDismiss = { showCloseConfirm = false },
            cancelText = stringResource(Res.string.cancel)
        )
    }

    // The view model owns this flag. onConfirm does not hide the dialog; it stays open until
    // vm.showEditDialog changes. Dismissal is ignored while a save is running.
    if (showEditDialog) {
        CreateHelpPostDialog(
            isSaving = isSaving,
            editPost = p,
            onConfirm = { title, body, type, category, imageBytes, keepExistingImage ->
                vm.updatePost(
                    postId = p.id,
                    title = title,
                    body = body,
                    type = type,
                    category = category,
                    imageBytes = imageBytes,
                    keepExistingImage = keepExistingImage
                )
            },
            onDismiss = { if (!isSaving) vm.dismissEdit() }
        )
    }

    Scaffold(
        topBar = {
            HelpPostTopBar(
                onAdmin,
                onBack,
                onLogout,
                onAbout,
                onSettings,
                onHelp,
                p,
                isOwner,
                role,
                showActionsMenu,
                vm,
                isSaving,
                showCloseConfirm,
                showDeletePostConfirm,
            )
        },
        bottomBar = {
            HelpPostBottomBar(
                role,
                p,
                isOwner,
                replyImageBytes,
                previewImage,
                pickReplyImage,
                vm,
                focusManager,
                replyText,
                shareContact,
                isSaving,
            )
        }
    ) { paddingValues ->

        HelpPostBody(
            p,
            descriptionExpanded,
            previewImage,
            posterNames,
            listState,
            vm,
            role,
            deleteReplyId,
            paddingValues,
        )
    }

    // This dialog is composed after the Scaffold so it appears above it. Dismissing clears
    // previewImage.
    previewImage?.let { file ->
        ImagePreviewDialog(imageData = file, null, onDismiss = { previewImage = null })
    }

    // Modal: Telefonnummer noch nie gesetzt
    if (showPhoneRequired) {
        PhonePromptDialog(
            title = stringResource(Res.string.phone_required_title),
            message = stringResource(Res.string.phone_required_message),
            confirmText = stringResource(Res.string.phone_required_save),
            dismissText = stringResource(Res.string.phone_required_decline),
            onConfirm = vm::onPhoneEntered,
            onDismiss = vm::onPhoneDeclined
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
