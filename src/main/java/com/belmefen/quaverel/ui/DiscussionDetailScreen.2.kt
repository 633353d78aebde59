/*
 * Helpers for a discussion detail screen, in three groups: the top bar options menu, the reply bar
 * handlers and icons, and the image edit mode callbacks and zoom transform. All state lives in
 * MutableState holders that the caller creates and passes in. The handlers only read and write
 * those holders, so the composables that read the same instances recompose. Replies go out through
 * DiscussionsViewModel.addReply, after which the reply bar state is reset.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.IntSize

import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.cd_attach_image
import quaverel.composeapp.generated.resources.cd_discussion_options
import quaverel.composeapp.generated.resources.cd_dismiss_keyboard
import quaverel.composeapp.generated.resources.cd_send_reply
import com.belmefen.quaverel.model.Discussion
import com.belmefen.quaverel.model.Reply
import com.belmefen.quaverel.viewmodel.DiscussionsViewModel
import kotlinx.coroutines.CoroutineScope
import org.jetbrains.compose.resources.stringResource

// Top bar actions: only the discussion's creator gets the options menu.
@Composable
private fun RowScope.discussionTopBarActions(
    d: Discussion,
    vm: DiscussionsViewModel,
    showMenu: MutableState<Boolean>,
    scope: CoroutineScope,
    showEditTopic: MutableState<Boolean>,
    snackbarHostState: SnackbarHostState,
    showDeleteConfirm: MutableState<Boolean>,
    showResolveConfirm: MutableState<Boolean>,
) {
    // Nothing is emitted unless the discussion's creator matches the view model's current user, so
    // other users get no options button.
    if (d.createdBy == vm.currentUserId) {
        // The Box gives the DropdownMenu the icon button as its anchor; opening and closing both
        // go through the shared showMenu state.
        Box {
            IconButton(onClick = { showMenu.value = true }) {
                Icon(AppIcons.moreAction, contentDescription = stringResource(Res.string.cd_discussion_options), tint = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            DropdownMenu(expanded = showMenu.value, onDismissRequest = { showMenu.value = false }) {
                dropdownMenuContent(d, vm, scope, showMenu, showEditTopic, snackbarHostState, showDeleteConfirm, showResolveConfirm)
            }
        }
    }
}

/**
 * Copies whatever the attachment state holds into the preview state, including null.
 */
private fun previewReplyImage(replyImageBytes: MutableState<ByteArray?>, previewImage: MutableState<Any?>) { previewImage.value = replyImageBytes.value }

// ── Reply bar ─────────────────────────────────────────────────────────────────

private fun onReplyTextChange(replyText: MutableState<TextFieldValue>, value: TextFieldValue) {
    // An edit that would exceed 5000 characters is dropped whole, not truncated, so a long paste
    // leaves the field as it was.
    if (value.text.length <= 5000) replyText.value = value
}

private fun onSendReply(
    vm: DiscussionsViewModel, d: Discussion,
    focusManager: FocusManager,
    replyText: MutableState<TextFieldValue>, replyImageBytes: MutableState<ByteArray?>,
    replyingTo: MutableState<Reply?>, shareContact: MutableState<Boolean>,
) {
    // A reply needs non-blank text or an attached image; the empty string stands for "not replying
    // to a specific reply".
    if (replyText.value.text.isNotBlank() || replyImageBytes.value != null) {
        vm.addReply(d.id, replyText.value.text, replyImageBytes.value, replyingTo.value?.id ?: "", shareContact.value)
        // The reply bar is reset only after a send, so a failed check keeps the draft.
        replyText.value    = TextFieldValue()
        replyImageBytes.value   = null
        replyingTo.value = null
        shareContact.value    = false
    }
    // Focus is cleared in both cases, so tapping send on an empty bar just dismisses the keyboard,
    // matching the description chosen in sendIcon.
    focusManager.clearFocus()
}

@Composable
private fun attachImageIcon(replyImageBytes: MutableState<ByteArray?>) {
    // The primary tint marks that an image is already attached.
    Icon(
        AppIcons.image,
        contentDescription = stringResource(Res.string.cd_attach_image),
        tint        = if (replyImageBytes.value != null) MaterialTheme.colorScheme.primary
                      else MaterialTheme.colorScheme.onSurfaceVariant,
    )
}

@Composable
private fun sendIcon(replyText: MutableState<TextFieldValue>, replyImageBytes: MutableState<ByteArray?>) {
    Icon(
        Icons.AutoMirrored.Filled.Send,
        contentDescription = stringResource(
            if (replyText.value.text.isBlank() && replyImageBytes.value == null) Res.string.cd_dismiss_keyboard else Res.string.cd_send_reply
        ),
    )
}

private fun onShareContactChange(shareContact: MutableState<Boolean>, checked: Boolean) { shareContact.value = checked }

// ── Image edit mode helpers ───────────────────────────────────────────────────

private fun onContainerSizeChanged(containerWidth: MutableState<Float>, containerHeight: MutableState<Float>, size: IntSize) {
    // Sizes are stored as floats because graphicsLayerScope multiplies them with float offsets and
    // scale.
    containerWidth.value = size.width.toFloat()
    containerHeight.value  = size.height.toFloat()
}

private fun onImageBoundsChanged(imageBounds: MutableState<Rect>, coordinates: LayoutCoordinates) {
    // Bounds are taken in root coordinates, not relative to the parent.
    imageBounds.value = coordinates.boundsInRoot()
}

private fun graphicsLayerScope(
    isEditingImage: Boolean, d: Discussion,
    editImageOffsetX: MutableState<Float>, editImageOffsetY: MutableState<Float>, editImageScale: MutableState<Float>,
    containerWidth: MutableState<Float>, containerHeight: MutableState<Float>,
    scope: GraphicsLayerScope,
) {
    // Live edit state is used while editing; otherwise the discussion's saved values are used,
    // with the saved scale floored at 1.
    val ox = if (isEditingImage) editImageOffsetX.value else d.imageOffsetX
    val oy = if (isEditingImage) editImageOffsetY.value else d.imageOffsetY
    val s  = if (isEditingImage) editImageScale.value  else d.imageScale.coerceAtLeast(1f)
    scope.scaleX      = s; scope.scaleY = s
    // Offsets run from 0 to 1 across the container, and scaling is about the centre. Example:
    // width 400 and s 2 give ox 0 → +200 (left edge shown), ox 0.5 → 0, ox 1 → −200. At s 1 there
    // is no shift.
    scope.translationX = (0.5f - ox) * containerWidth.value  * (s - 1f)
    scope.translationY = (0.5f - oy) * containerHeight.value * (s - 1f)
}
