/*
 * Draws one group's detail page and its dialogs. GroupDetailScreen collects the view model's flows
 * and works out the viewer's permissions. It puts the pinned post first, then hands the ordered
 * list and shared state holders to GroupPostItem, which builds each post row. Dialogs are drawn
 * after the Scaffold and open only while one of those holders is set: a non-empty id, a non-null
 * target or a true flag. PostField keeps its own draft text and image and passes them to the
 * create callback. The top-level lambdas supply the icon and text slot content used by the screen.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.cd_add_group_image
import quaverel.composeapp.generated.resources.cd_cancel_group_image_edit
import quaverel.composeapp.generated.resources.cd_close_replies
import quaverel.composeapp.generated.resources.cd_confirm_group_image_edit
import quaverel.composeapp.generated.resources.cd_delete_group_image
import quaverel.composeapp.generated.resources.cd_group_settings
import quaverel.composeapp.generated.resources.copy_text
import quaverel.composeapp.generated.resources.create_poll
import quaverel.composeapp.generated.resources.delete
import quaverel.composeapp.generated.resources.edit
import quaverel.composeapp.generated.resources.group_leave
import quaverel.composeapp.generated.resources.group_post_placeholder
import quaverel.composeapp.generated.resources.group_reply_placeholder
import quaverel.composeapp.generated.resources.share_my_contact_info
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.geometry.Rect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import quaverel.composeapp.generated.resources.cancel
import quaverel.composeapp.generated.resources.cd_attach_image
import quaverel.composeapp.generated.resources.cd_group_image
import quaverel.composeapp.generated.resources.cd_send_post
import quaverel.composeapp.generated.resources.delete_group_image_confirm
import quaverel.composeapp.generated.resources.delete_post_confirm
import quaverel.composeapp.generated.resources.delete_reply_confirm
import quaverel.composeapp.generated.resources.edit_post
import quaverel.composeapp.generated.resources.edit_reply
import quaverel.composeapp.generated.resources.error_message
import quaverel.composeapp.generated.resources.error_title
import quaverel.composeapp.generated.resources.group_leave_confirm
import quaverel.composeapp.generated.resources.group_no_posts
import quaverel.composeapp.generated.resources.group_pinned_label
import quaverel.composeapp.generated.resources.ok
import quaverel.composeapp.generated.resources.phone_optional_decline
import quaverel.composeapp.generated.resources.phone_optional_message
import quaverel.composeapp.generated.resources.phone_optional_save
import quaverel.composeapp.generated.resources.phone_optional_title
import com.belmefen.quaverel.model.Poll
import com.belmefen.quaverel.model.UserRole
import com.belmefen.quaverel.ui.components.AppTopBar
import com.belmefen.quaverel.ui.components.AttachmentImage
import com.belmefen.quaverel.ui.components.LinkifiedText
import com.belmefen.quaverel.ui.components.PollCard
import com.belmefen.quaverel.ui.components.RemovableAttachmentImage
import com.belmefen.quaverel.ui.components.rememberImagePicker
import com.belmefen.quaverel.ui.dialogs.ConfirmDialog
import com.belmefen.quaverel.ui.dialogs.ContactShareDialogs
import com.belmefen.quaverel.ui.dialogs.EditTextDialog
import com.belmefen.quaverel.ui.dialogs.ImagePreviewDialog
import com.belmefen.quaverel.ui.dialogs.PhonePromptDialog
import com.belmefen.quaverel.viewmodel.ContactShareViewModel
import com.belmefen.quaverel.viewmodel.GroupDetailViewModel
import org.jetbrains.compose.resources.stringResource

/**
 * Top-level lambda values, so the same instance is passed into a slot such as IconButton content
 * on every recomposition instead of a new lambda each time.
 */
val groupSettingsIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Settings, contentDescription = stringResource(Res.string.cd_group_settings))
}

val createPollText: @Composable () -> Unit = { Text(stringResource(Res.string.create_poll)) }

val leaveGroupText: @Composable () -> Unit = {
    Text(stringResource(Res.string.group_leave), color = MaterialTheme.colorScheme.error)
}

val groupPostPlaceholderText: @Composable () -> Unit = {
    Text(stringResource(Res.string.group_post_placeholder))
}

val cancelEditIcon: @Composable () -> Unit = {
    Icon(
        Icons.Default.Close,
        contentDescription = stringResource(Res.string.cd_cancel_group_image_edit),
        modifier = Modifier.size(20.dp),
        tint = MaterialTheme.colorScheme.primary
    )
}

val confirmEditIcon: @Composable () -> Unit = {
    Icon(
        Icons.Default.Check,
        contentDescription = stringResource(Res.string.cd_confirm_group_image_edit),
        modifier = Modifier.size(20.dp),
        tint = MaterialTheme.colorScheme.primary
    )
}

/**
 * Shown only in the manager row of the header, at the same 20.dp size and primary tint as the
 * other image-edit icons.
 */
val addGroupImageIcon: @Composable () -> Unit = {
    Icon(
        AppIcons.Image,
        contentDescription = stringResource(Res.string.cd_add_group_image),
        modifier = Modifier.size(20.dp),
        tint = MaterialTheme.colorScheme.primary
    )
}

val deleteGroupImageIcon: @Composable () -> Unit = {
    Icon(
        Icons.Default.Delete,
        contentDescription = stringResource(Res.string.cd_delete_group_image),
        modifier = Modifier.size(20.dp),
        tint = MaterialTheme.colorScheme.primary
    )
}

val groupReplyPlaceholderText: @Composable () -> Unit = { Text(stringResource(Res.string.group_reply_placeholder)) }

val closeRepliesIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Close, contentDescription = stringResource(Res.string.cd_close_replies))
}

val copyText: @Composable () -> Unit = { Text(stringResource(Res.string.copy_text)) }
val shareContactInfoText: @Composable () -> Unit = { Text(stringResource(Res.string.share_my_contact_info)) }
val editText: @Composable () -> Unit = { Text(stringResource(Res.string.edit)) }
val deleteText: @Composable () -> Unit = {
    Text(stringResource(Res.string.delete))
}

val copyTextMenu: @Composable () -> Unit = { Text(stringResource(Res.string.copy_text)) }
val shareContactInfoMenu: @Composable () -> Unit = { Text(stringResource(Res.string.share_my_contact_info)) }
val editMenuText: @Composable () -> Unit = { Text(stringResource(Res.string.edit)) }
val deleteMenuText: @Composable () -> Unit = { Text(stringResource(Res.string.delete)) }

/**
 * One group: image and description, its current poll, a post field for participants and the
 * posts, the pinned one first, with their replies. Managers may pin posts, change the image and
 * start a poll; members may leave.
 */
@Composable
fun GroupDetailScreen(
    vm: GroupDetailViewModel,
    role: UserRole,
    onBack: () -> Unit,
    contactShareVm: ContactShareViewModel? = null,
    onCreatePoll: ((groupId: String) -> Unit)? = null,
    onOpenPoll: ((Poll) -> Unit)? = null,
) {
    val group by vm.group.collectAsStateWithLifecycle()
    val posts by vm.posts.collectAsStateWithLifecycle()
    // posterNames and isSaving stay as State holders, not `by` delegates, so GroupPostItem gets
    // the holders and reads the current value itself; this screen reads isSaving.value only for
    // PostField.
    val posterNames = vm.posterNames.collectAsStateWithLifecycle()
    val isSaving = vm.isSaving.collectAsStateWithLifecycle()
    val error by vm.error.collectAsStateWithLifecycle()
    val currentPoll by vm.currentPoll.collectAsStateWithLifecycle()
    val canCreatePoll by vm.canCreatePoll.collectAsStateWithLifecycle()
    val showPhoneRequired by vm.showPhoneRequired.collectAsStateWithLifecycle()
    // Set of post ids, starting empty, shared with GroupPostItem through the constructor below.
    val expandedPostIds = remember { mutableStateOf(emptySet<String>()) }
    // Holds the id of the post awaiting delete confirmation; while it is non-empty the dialog
    // below is shown, and both confirm and dismiss reset it to "".
    val deleteConfirmId = remember { mutableStateOf("") }
    // Pair of (postId, replyId) for the reply awaiting delete confirmation; null means no dialog.
    val deleteCommentTarget = remember { mutableStateOf<Pair<String, String>?>(null) }
    val editCommentTarget = remember { mutableStateOf<Pair<String, String>?>(null) }
    // Id of the post being edited; the edit dialog looks it up in posts on each composition.
    val editPostId = remember { mutableStateOf("") }
    // Image shown full screen; null closes the preview.
    val previewImage = remember { mutableStateOf<GroupImagePreview?>(null) }
    var confirmLeave by remember { mutableStateOf(false) }
    var confirmDeleteImage by remember { mutableStateOf(false) }
    // Picked bytes go straight to confirmGroupImageEdit with fixed arguments, and a null result
    // does nothing. A pick failure is reported through vm.reportImagePickFailed.
    val pickGroupImage = rememberImagePicker(vm::reportImagePickFailed) { bytes ->
        bytes?.let { vm.confirmGroupImageEdit(it, 0.5f, 0.5f, 1f) }
    }
    // Until the group is loaded nothing is drawn, no Scaffold and no dialogs. Every remember call
    // sits above this return, so the call order stays the same and local state is kept across the
    // loading phase.
    val g = group ?: return
    val uid = vm.currentUserId
    val canPost = g.isParticipant(uid)
    // Any one of three grants manager rights: an admin role, having created the group, or being
    // listed in managerIds. For example, a non-admin creator who is absent from managerIds is
    // still a manager.
    val isManager = role.isAdmin || uid == g.createdBy || uid in g.managerIds
    // The pinned post is found by id. If pinnedPostId matches no loaded post, pinned is null and
    // ordered equals posts.
    val pinned = posts.firstOrNull { it.id == g.pinnedPostId }
    // The filter compares by identity (`!==`), so only the exact pinned instance is moved. For
    // example, posts [a, b, c] with b pinned become [b, a, c].
    val ordered = listOfNotNull(pinned) + posts.filter { it !== pinned }
    // Built on each composition from the current list and holders; the items call below invokes it
    // with the LazyItemScope and an index into ordered.
    val postItem = GroupPostItem(
        ordered, role, uid, contactShareVm, canPost, isManager, vm, posterNames, expandedPostIds, isSaving,
        deleteConfirmId, deleteCommentTarget, editCommentTarget, editPostId, previewImage,
    )

    Scaffold(
        topBar = {
            AppTopBar(title = { Text(g.name) }, onBack = onBack, showMoreMenu = false, extraActions = {
                var open by remember { mutableStateOf(false) }
                val mayCreatePoll = onCreatePoll != null && isManager && canCreatePoll
                val mayLeave = uid != g.createdBy && (uid in g.memberIds || uid in g.managerIds)
                if (mayCreatePoll || mayLeave) Box {
                    IconButton(onClick = { open = true }, content = groupSettingsIcon)
                    DropdownMenu(expanded = open, onDismissRequest = { open = false }) {
                        // The menu is closed before the callback runs, so it is not left open if
                        // the callback navigates away.
                        if (mayCreatePoll) DropdownMenuItem(text = createPollText, onClick = { open = false; onCreatePoll?.invoke(g.id) })
                        if (mayLeave) DropdownMenuItem(text = leaveGroupText, onClick = { open = false; confirmLeave = true })
                    }
                }
            })
        }
    ) { padding ->
        LazyColumn(Modifier.fillMaxSize().padding(padding)) {
            // Header item: the image, manager image controls and description, with 8.dp between
            // the elements that are present.
            item {
                Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The preview is opened with Rect.Zero as its bounds.
                    if (g.imageUrl.isNotEmpty()) AttachmentImage(g.imageUrl, { previewImage.value = GroupImagePreview(g.imageUrl, Rect.Zero) })
                    if (isManager) Row {
                        IconButton(onClick = pickGroupImage, content = addGroupImageIcon)
                        // The delete button appears only when there is an image to delete; it
                        // first asks for confirmation through confirmDeleteImage.
                        if (g.imageUrl.isNotEmpty()) IconButton(onClick = { confirmDeleteImage = true }, content = deleteGroupImageIcon)
                    }
                    if (g.description.isNotBlank()) LinkifiedText(g.description)
                }
            }
            // The poll item exists only while currentPoll is non-null. onClick is null when no
            // onOpenPoll was given, and onDelete is null for non-managers.
            currentPoll?.let { poll ->
                item {
                    PollCard(
                        poll,
                        onClick = onOpenPoll?.let { open -> { open(poll) } },
                        onDelete = if (isManager) ({ vm.deletePoll(poll) }) else null,
                        modifier = Modifier.padding(horizontal = 16.dp),
                    )
                }
            }
            // PostField reads isSaving.value here, so its send button is disabled while a save is
            // running.
            if (canPost) item { PostField(isSaving.value, vm::createPost, vm::reportImagePickFailed) }
            if (posts.isEmpty()) item { Text(stringResource(Res.string.group_no_posts), Modifier.padding(16.dp)) }
            // The label is placed directly above the list, and pinned is always ordered[0].
            if (pinned != null) item {
                Text(stringResource(Res.string.group_pinned_label), Modifier.padding(horizontal = 16.dp), style = MaterialTheme.typography.labelLarge)
            }
            // Rows are keyed by post id so they keep their state when the order changes;
            // LazyColumn requires these keys to be unique.
            items(ordered.size, key = { ordered[it].id }) { postItem(this, it) }
        }
    }

    // Confirm deletes the post and then resets the id, which removes the dialog on the next
    // composition.
    if (deleteConfirmId.value.isNotEmpty()) {
        ConfirmDialog(
            message = stringResource(Res.string.delete_post_confirm),
            onConfirm = { vm.deletePost(deleteConfirmId.value); deleteConfirmId.value = "" },
            confirmText = stringResource(Res.string.delete),
            onDismiss = { deleteConfirmId.value = "" },
            dismissText = stringResource(Res.string.cancel),
        )
    }
    // Destructures the (postId, replyId) pair set by a row; both buttons reset it to null.
    deleteCommentTarget.value?.let { (postId, replyId) ->
        ConfirmDialog(
            message = stringResource(Res.string.delete_reply_confirm),
            onConfirm = { vm.deleteComment(postId, replyId); deleteCommentTarget.value = null },
            confirmText = stringResource(Res.string.delete),
            onDismiss = { deleteCommentTarget.value = null },
            dismissText = stringResource(Res.string.cancel),
        )
    }
    // If the post is no longer in posts, for example after deletion, no dialog is shown even
    // though editPostId stays set. A successful save clears the id after calling editPost.
    posts.firstOrNull { it.id == editPostId.value }?.let { post ->
        EditTextDialog(stringResource(Res.string.edit_post), post.body, 5000, onDismiss = { editPostId.value = "" }) {
            vm.editPost(post.id, it)
            editPostId.value = ""
        }
    }
    // Looks up the reply through its post on each composition. When either the post or the reply
    // is missing, no dialog is drawn and editCommentTarget keeps its value.
    editCommentTarget.value?.let { (postId, replyId) ->
        val reply = posts.firstOrNull { it.id == postId }?.replies?.firstOrNull { it.id == replyId }
        if (reply != null) EditTextDialog(stringResource(Res.string.edit_reply), reply.body, 5000, onDismiss = { editCommentTarget.value = null }) {
            vm.editComment(postId, replyId, it)
            editCommentTarget.value = null
        }
    }
    previewImage.value?.let {
        ImagePreviewDialog(model = it.imageUrl, contentDescription = stringResource(Res.string.cd_group_image), onDismiss = { previewImage.value = null })
    }
    // The flag is cleared before leaveGroup is called, and onBack is passed to the view model to
    // call.
    if (confirmLeave) {
        ConfirmDialog(
            message = stringResource(Res.string.group_leave_confirm),
            onConfirm = { confirmLeave = false; vm.leaveGroup(onBack) },
            confirmText = stringResource(Res.string.group_leave),
            onDismiss = { confirmLeave = false },
            dismissText = stringResource(Res.string.cancel),
        )
    }
    if (confirmDeleteImage) {
        ConfirmDialog(
            message = stringResource(Res.string.delete_group_image_confirm),
            onConfirm = { confirmDeleteImage = false; vm.deleteGroupImage() },
            confirmText = stringResource(Res.string.delete),
            onDismiss = { confirmDeleteImage = false },
            dismissText = stringResource(Res.string.cancel),
        )
    }
    // Shown while the view model's flag is true; saving or declining is handled by the view model,
    // which controls when the flag changes.
    if (showPhoneRequired) {
        PhonePromptDialog(
            title = stringResource(Res.string.phone_optional_title),
            message = stringResource(Res.string.phone_optional_message),
            saveText = stringResource(Res.string.phone_optional_save),
            declineText = stringResource(Res.string.phone_optional_decline),
            onSave = vm::onPhoneEntered,
            onDecline = vm::onPhoneDeclined,
        )
    }
    // The error string is formatted into the message resource. Confirm and dismiss both call
    // clearError, which removes the dialog once the flow emits null.
    error?.let {
        ConfirmDialog(
            message = stringResource(Res.string.error_message, it),
            onConfirm = vm::clearError,
            confirmText = stringResource(Res.string.ok),
            onDismiss = vm::clearError,
            title = stringResource(Res.string.error_title),
        )
    }
    // Contact-share dialogs are drawn only when a ContactShareViewModel was passed in.
    contactShareVm?.let { ContactShareDialogs(it) }
}

/**
 * Composer for a new post. The draft text and image live only in this composable, and onPost
 * receives the text together with the image, or null when there is none.
 */
@Composable
private fun PostField(isSaving: Boolean, onPost: (String, ByteArray?) -> Unit, onPickFailed: () -> Unit) {
    var text by remember { mutableStateOf("") }
    var image by remember { mutableStateOf<ByteArray?>(null) }
    // Every pick result replaces the current image, so a null result also removes an image that
    // was already attached.
    val pickImage = rememberImagePicker(onPickFailed) { image = it }
    Column(Modifier.padding(horizontal = 16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(text, { text = it }, Modifier.weight(1f), placeholder = groupPostPlaceholderText)
            IconButton(onClick = pickImage) { Icon(AppIcons.Image, stringResource(Res.string.cd_attach_image)) }
            // After onPost the draft is cleared at once, whatever the outcome of the save. The
            // button is enabled only when no save is running and there is non-blank text or an
            // image: "  " alone keeps it disabled, while "  " with an image enables it.
            IconButton(
                onClick = { onPost(text, image); text = ""; image = null },
                enabled = !isSaving && (text.isNotBlank() || image != null),
            ) { Icon(AppIcons.Send, stringResource(Res.string.cd_send_post)) }
        }
        // A preview of the attached image is shown under the field; its last lambda sets image to
        // null, and its middle lambda does nothing.
        image?.let { RemovableAttachmentImage(it, {}, { image = null }) }
    }
}
