/*
 * Renders the foot of a discussion view. It shows a centred closed notice for a resolved
 * discussion, a reply composer for an open one, or nothing when an open discussion is viewed by a
 * restricted user. The draft's text, attached image bytes, reply target and contact flag live in
 * MutableState holders that the caller owns and passes in, so ReplyBar reads and writes them
 * directly and the caller sees each change. Sending hands the current values to
 * DiscussionsViewModel.addReply and only then resets the holders, so the call must come before the
 * reset. The caller also supplies image picking, focus handling and the isSaving flag that gates
 * sending.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.PhotoCamera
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
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.cd_attach_image
import quaverel.composeapp.generated.resources.cd_cancel_reply
import quaverel.composeapp.generated.resources.cd_send
import quaverel.composeapp.generated.resources.discussion_resolved_closed
import quaverel.composeapp.generated.resources.discussion_resolved_closed_dates
import quaverel.composeapp.generated.resources.replying_to
import quaverel.composeapp.generated.resources.share_contact_info
import quaverel.composeapp.generated.resources.type_reply
import com.belmefen.quaverel.model.Discussion
import com.belmefen.quaverel.model.Reply
import com.belmefen.quaverel.model.UserRole
import com.belmefen.quaverel.ui.components.RemovableAttachmentImage
import com.belmefen.quaverel.viewmodel.DiscussionsViewModel
import com.belmefen.shared.core.toDisplayDateString
import org.jetbrains.compose.resources.stringResource

// Foot of the discussion: a closed notice for resolved discussions,
// otherwise the reply composer for everyone but restricted users.
@Composable
private fun ReplyBar(
    discussion: Discussion, role: UserRole, viewModel: DiscussionsViewModel,
    replyingTo: MutableState<Reply?>, posterNames: State<Map<String, String>>,
    replyImageBytes: MutableState<ByteArray?>, previewImage: MutableState<ByteArray?>,
    pickReplyImage: () -> Unit, replyFocusRequester: FocusRequester,
    focusManager: FocusManager,
    replyText: MutableState<TextFieldValue>, shareContact: MutableState<Boolean>,
    isSaving: State<Boolean>,
) {
    // Resolved is checked first, so a resolved discussion shows only the notice and no composer,
    // even to users who could otherwise reply.
    if (discussion.isResolved) {
        Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
            // A positive resolvedAt selects the variant that formats both resolvedAt and archiveAt
            // as display dates. A value of zero or below falls back to the plain closed text
            // without dates.
            val resolvedText = if (discussion.resolvedAt > 0)
                stringResource(Res.string.discussion_resolved_closed_dates, discussion.resolvedAt.toDisplayDateString(), discussion.archiveAt.toDisplayDateString())
            else
                stringResource(Res.string.discussion_resolved_closed)
            Text(
                resolvedText,
                style = MaterialTheme.typography.labelMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
            )
        }
    } else if (role != UserRole.RESTRICTED) {
        // Reply bar
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 8.dp)
                .imePadding(),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // Reply indicator
            replyingTo.value?.let { reply ->
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Looks up the reply author's display name by createdBy. An author missing
                    // from the map yields an empty name inside the replying-to text rather than
                    // hiding the row.
                    val posterName = posterNames.value[reply.createdBy] ?: ""
                    Text(
                        stringResource(Res.string.replying_to, posterName),
                        style = MaterialTheme.typography.labelMedium,
                        color = MaterialTheme.colorScheme.primary,
                        modifier = Modifier.weight(1f),
                    )
                    // Tapping the close icon clears the reply target. That removes this row on the
                    // next recomposition and makes the next send go out with an empty replyToId.
                    Icon(
                        Icons.Default.Close,
                        contentDescription = stringResource(Res.string.cd_cancel_reply),
                        modifier = Modifier
                            .size(18.dp)
                            .clickable { replyingTo.value = null },
                        tint = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }
            // Image preview
            replyImageBytes.value?.let { bytes ->
                RemovableAttachmentImage(
                    bytes = bytes,
                    onClick = { previewImage.value = replyImageBytes.value },
                    onRemove = { replyImageBytes.value = null },
                )
            }
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                // Image picker
                IconButton(onClick = { pickReplyImage() }) {
                    // The camera icon switches to the primary colour while an image is attached,
                    // which signals a pending attachment next to the text field.
                    Icon(
                        Icons.Default.PhotoCamera,
                        contentDescription = stringResource(Res.string.cd_attach_image),
                        tint = if (replyImageBytes.value != null)
                            MaterialTheme.colorScheme.primary
                        else
                            MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
                // The weight of 1f lets the field take the width left between the two icon
                // buttons, and maxLines caps its growth at four lines. The focus requester comes
                // from the caller so that it can move focus into the field.
                OutlinedTextField(
                    value = replyText.value,
                    onValueChange = { replyText.value = it },
                    modifier = Modifier
                        .weight(1f)
                        .focusRequester(replyFocusRequester),
                    placeholder = {
                        Text(stringResource(Res.string.type_reply))
                    },
                    maxLines = 4,
                )
                // The button is disabled only while isSaving is true, and the emptiness test
                // happens inside the click. For example, text "   " with no image sends nothing,
                // while the same text with an image attached sends the whitespace text along with
                // the image.
                IconButton(
                    onClick = {
                        if (replyText.value.text.isNotBlank() || replyImageBytes.value != null) {
                            // An absent reply target is passed as an empty replyToId rather than
                            // null. shareContact is passed even when the checkbox below is hidden,
                            // so it carries whatever value the holder has, which is true after
                            // each reset.
                            viewModel.addReply(
                                discussionId = discussion.id,
                                text = replyText.value.text,
                                replyToId = replyingTo.value?.id ?: "",
                                imageBytes = replyImageBytes.value,
                                shareContact = shareContact.value,
                            )
                            // Replacing the whole TextFieldValue resets the cursor and selection
                            // as well as the text.
                            replyText.value = TextFieldValue("")
                            replyImageBytes.value = null
                            replyingTo.value = null
                            // The contact flag goes back to true, not false, so each new reply
                            // starts with contact sharing ticked.
                            shareContact.value = true
                            focusManager.clearFocus()
                        }
                    },
                    enabled = !isSaving.value,
                ) {
                    // The send icon's tint uses the same test as the click handler, so it is
                    // highlighted exactly when the draft has text or an image to send.
                    Icon(
                        Icons.AutoMirrored.Filled.Send,
                        contentDescription = stringResource(Res.string.cd_send),
                        tint = if (replyText.value.text.isNotBlank() || replyImageBytes.value != null)
                            MaterialTheme.colorScheme.primary
                        else
                            MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }
            // Contact info checkbox — hidden for own posts, only for members/admins (not restricted)
            val contactPostUserId = replyingTo.value?.createdBy ?: discussion.createdBy
            // The owner checked is the author of the reply being answered when there is one,
            // otherwise the discussion author. For example, answering your own reply inside
            // someone else's discussion hides the checkbox.
            val isOwnPost = contactPostUserId == viewModel.currentUserId
            // This branch already excludes RESTRICTED, and the role test narrows it further to
            // MEMBER or any role whose isAdmin is true.
            if (!isOwnPost && (role == UserRole.MEMBER || role.isAdmin)) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // The checkbox writes straight into the caller's shareContact holder, which
                    // the send button reads at click time.
                    Checkbox(
                        checked = shareContact.value,
                        onCheckedChange = { shareContact.value = it },
                    )
                    Text(
                        stringResource(Res.string.share_contact_info),
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
    }
}
