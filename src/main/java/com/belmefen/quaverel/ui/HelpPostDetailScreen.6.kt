package com.belmefen.quaverel.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.unit.dp
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.reply_placeholder
import quaverel.composeapp.generated.resources.share_contact_info
import com.belmefen.quaverel.model.HelpCategory
import com.belmefen.quaverel.model.HelpPost
import com.belmefen.quaverel.model.UserRole
import com.belmefen.quaverel.ui.components.RemovableAttachmentImage
import com.belmefen.quaverel.viewmodel.HelpBoardViewModel
import org.jetbrains.compose.resources.stringResource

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
    val canReply = role == UserRole.MEMBER || role.isAdmin()
    // Returning before any layout means other roles get no reply area at all, not a disabled one.
    if (!canReply) return

    // Image attachments are only offered for item posts.
    val replyCanSendImages = post.category == HelpCategory.ITEM

    // imePadding keeps the reply field and send button above the on-screen keyboard when it opens.
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 8.dp)
            .imePadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The category check comes first, so image bytes held for a non-item post are never shown,
        // and the non-null assertion below depends on this check.
        if (replyCanSendImages && replyImageBytesValue(replyImageBytes) != null) {
            RemovableAttachmentImage(
                image = replyImageBytesValue(replyImageBytes)!!,
                onClick = { updatePreview(replyImageBytes, previewImage) },
                onRemove = { setReplyImageBytes(replyImageBytes, null) },
            )
        }
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // The attach button appears under the same rule as the preview, so images can be
            // picked only for item posts.
            if (replyCanSendImages) {
                IconButton(onClick = { pickReplyImage() }) {
                    AttachImageIcon(replyImageBytes)
                }
            }
            // weight(1f) gives the field whatever width the icon buttons leave, and maxLines = 4
            // stops long replies from pushing the row off screen.
            OutlinedTextField(
                value = replyTextValue(replyText),
                onValueChange = { onReplyTextChange(replyText, it) },
                modifier = Modifier.weight(1f),
                placeholder = { Text(stringResource(Res.string.reply_placeholder)) },
                maxLines = 4
            )
            // Send is disabled while a save is in progress, so repeated taps cannot start a second
            // submit before the first finishes.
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
                enabled = !isSavingValue(isSaving)
            ) {
                Icon(Icons.AutoMirrored.Filled.Send, contentDescription = null)
            }
        }

        // Non-owners may opt in to share their contact info with the reply.
        if (!isOwner) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // The checked state lives in the caller's MutableState, so it persists across
                // recompositions and reaches submitReply with the text and image.
                Checkbox(
                    checked = shareContactValue(shareContact),
                    onCheckedChange = { onShareContactChange(shareContact, it) },
                )
                Text(
                    text = stringResource(Res.string.share_contact_info),
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}
