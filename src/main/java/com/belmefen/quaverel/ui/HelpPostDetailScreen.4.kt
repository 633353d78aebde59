/*
 * Builds the reply form and the reply list for a help post's detail screen. ReplyForm keeps no
 * state of its own: the text, attached image bytes and share-contact flag live in MutableState
 * holders owned by the caller. A send hands them to vm.addReply and then resets them, and isSaving
 * swaps the send button for a spinner. addReplies adds one lazy-list item per reply: a divider at
 * year boundaries, a separator, then the avatar, header and content. Delete and image-preview
 * requests are not handled here; they are written into the shared deleteReplyId and previewImage
 * states for the caller to act on.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.HorizontalDivider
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
import quaverel.composeapp.generated.resources.cd_attach_image
import quaverel.composeapp.generated.resources.cd_more_options
import quaverel.composeapp.generated.resources.cd_send_reply
import quaverel.composeapp.generated.resources.char_count_error_format
import quaverel.composeapp.generated.resources.char_count_format
import quaverel.composeapp.generated.resources.share_contact_checkbox
import com.belmefen.quaverel.model.HelpPost
import com.belmefen.quaverel.model.HelpPostReply
import com.belmefen.quaverel.model.UserRole
import com.belmefen.quaverel.viewmodel.HelpBoardViewModel
import org.jetbrains.compose.resources.stringResource

@Composable
private fun ReplyForm(
    replyText: MutableState<String>,
    replyImageBytes: MutableState<ByteArray?>,
    shareContact: MutableState<Boolean>,
    isSaving: State<Boolean>,
    vm: HelpBoardViewModel,
    post: HelpPost,
    focusManager: FocusManager,
    previewImage: MutableState<Any?>
) {

    // Tapping the attached image opens it in the preview.
    if (replyImageBytes.value != null) {
        // Shown only while an image is attached; it puts that same byte array into previewImage,
        // the state the reply list also uses for its image taps.
        IconButton(onClick = { previewImage.value = replyImageBytes.value }) {
            Icon(AppIcons.Image, contentDescription = stringResource(Res.string.cd_attach_image))
        }
    }

    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
    ) {
        Box(modifier = Modifier.weight(1f)) {
            // isError is true whenever there is nothing to send (blank text and no image), which
            // includes a fresh, empty form.
            OutlinedTextField(
                value = replyText.value,
                onValueChange = { if (it.length <= 5000) replyText.value = it },
                modifier = Modifier.fillMaxWidth(),
                minLines = 2, maxLines = 4,
                isError = replyText.value.isBlank() && replyImageBytes.value == null,
                supportingText = {
                    val isOverLimit = replyText.value.length > 5000
                    val charCountText =
                        stringResource(Res.string.char_count_format, replyText.value.length, 5000)
                    if (isOverLimit) {
                        // Reached only when replyText already holds more than 5000 characters,
                        // which typing in this field cannot cause, since onValueChange refuses
                        // such edits.
                        Text(
                            text = stringResource(Res.string.char_count_error_format, charCountText),
                            color = MaterialTheme.colorScheme.error
                        )
                    } else {
                        Text(text = charCountText, color = MaterialTheme.colorScheme.onSurfaceVariant)
                    }
                },
                trailingIcon = {
                    val canSend = replyText.value.isNotBlank() || replyImageBytes.value != null

                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The picker callback stores the chosen bytes in replyImageBytes; picking
                        // again replaces the previous image, and the tint turns primary once one
                        // is set.
                        IconButton(onClick = { pickPlatformImage { replyImageBytes.value = it } }) {
                            Icon(
                                imageVector = AppIcons.Image,
                                contentDescription = stringResource(Res.string.cd_attach_image),
                                tint = if (replyImageBytes.value != null) MaterialTheme.colorScheme.primary
                                else MaterialTheme.colorScheme.onSurfaceVariant
                            )
                        }

                        // While a save is running, the spinner takes the send button's place, so a
                        // second send cannot be tapped in that time.
                        if (isSaving.value) {
                            CircularProgressIndicator(modifier = Modifier.size(24.dp))
                        } else {
                            IconButton(
                                onClick = {
                                    if (replyText.value.isNotBlank() || replyImageBytes.value != null) {
                                        vm.addReply(
                                            post.id,
                                            replyText.value,
                                            shareContact.value,
                                            replyImageBytes.value
                                        )
                                        // Cleared right after addReply is called, which already
                                        // received the old values; the form is empty while
                                        // isSaving shows the spinner.
                                        replyText.value = ""
                                        replyImageBytes.value = null
                                        shareContact.value = false
                                    }
                                    focusManager.clearFocus()
                                },
                                enabled = canSend
                            ) {
                                Icon(
                                    imageVector = AppIcons.Send,
                                    contentDescription = stringResource(Res.string.cd_send_reply),
                                    tint = if (canSend) MaterialTheme.colorScheme.primary
                                    else MaterialTheme.colorScheme.onSurfaceVariant
                                )
                            }
                        }
                    }
                }
            )
        }
    }

    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The checked value goes out with the next reply as shareContact and is reset to false
        // after each send.
        Checkbox(checked = shareContact.value, onCheckedChange = { shareContact.value = it })
        Text(
            text = stringResource(Res.string.share_contact_checkbox),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}
private fun LazyListScope.addReplies(
    visibleReplies: List<HelpPostReply>,
    vm: HelpBoardViewModel,
    role: UserRole,
    posterNames: State<Map<String, String>>,
    deleteReplyId: MutableState<String?>,
    previewImage: MutableState<Any?>
) {
    // Keys are reply ids, so item state follows a reply when the list changes; Compose lazy lists
    // require these keys to be unique.
    itemsIndexed(
        items = visibleReplies,
        key = { _, reply -> reply.id }
    ) { index, reply ->
        val timeContext = visibleReplies.lastOrNull()?.receivedTimestampMs ?: 0L
        // Null for the first reply, so timestampAnchorGap gets no previous timestamp for it.
        val prev = visibleReplies.getOrNull(index - 1)
        val repliesForGaps = visibleReplies.map { it.receivedTimestampMs }
        // Same value as timeContext: the last reply's receivedTimestampMs, or 0 for an empty list.
        // It is passed as "now", so gaps are judged against the newest listed reply rather than
        // the clock.
        val anchorForGaps = repliesForGaps.lastOrNull() ?: 0L

        val gap = timestampAnchorGap(
            prevTimestampMs = prev?.receivedTimestampMs,
            currentTimestampMs = reply.receivedTimestampMs,
            getTimeComponents = vm::getTimeComponents,
            now = anchorForGaps
        )

        // Only the YEAR_BOUNDARY result adds a divider here; other results leave the spacing to
        // ReplySeparator.
        if (gap == TimestampAnchorGap.YEAR_BOUNDARY) {
            HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))
        }
        ReplySeparator(
            prev = prev,
            reply = reply,
            vm = vm,
            timeContext = timeContext
        )

        val isAdmin = role.isAdmin
        // Admins may delete any reply; other users may delete only their own.
        val deletable = isAdmin || reply.isOwner

        // Reporting needs a reply by someone else with a known poster id; with an empty posterId
        // there is nothing to report.
        val canReport = !reply.isOwner && reply.posterId.isNotEmpty()
        // For example, a non-admin viewing their own reply gets deletable true and canReport
        // false, so the menu shows. Viewing another user's reply that has an empty posterId gives
        // all false, and no menu.
        val showMenu = deletable || canReport || isAdmin

        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
            verticalAlignment = Alignment.Top
        ) {
            ReplyAvatar(reply)

            Spacer(modifier = Modifier.width(8.dp))

            Column(modifier = Modifier.weight(1f)) {
                ReplyHeader(
                    reply = reply,
                    vm = vm,
                    posterNames = posterNames,
                    isAdmin = isAdmin,
                    deletable = deletable,
                    canReport = canReport,
                    showMenu = showMenu,
                    onDelete = { deleteReplyId.value = reply.id }
                )

                // The delete tap writes the same deleteReplyId as the header, and tapped images go
                // into previewImage, shared with ReplyForm's preview button.
                ReplyContent(
                    reply = reply,
                    showMenu = false, // The menu is shown by ReplyHeader.
                    onDeleteTap = { deleteReplyId.value = reply.id },
                    onImageTap = { previewImage.value = it }
                )
            }
        }
    }
}
