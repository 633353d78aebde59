/*
 * Renders a discussion's detail page as one lazy list. A single "details" item carries the header
 * row, the collapsible image, description and resolution, the poster line and the reply count.
 * After it comes one ReplyRow per entry of threadedReplies. All state is hoisted: expansion, image
 * editing, pending bytes, flags and names arrive as parameters, and every action leaves through a
 * callback. Flags are looked up by "discussionId:replyId". The discussion's own flag uses the same
 * key form with nothing after the colon and is raised through onFlagReply with an empty id. The
 * stored and the edited image both map focal offsets from 0..1 to a BiasAlignment from −1..1 at
 * the same fixed height.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp

import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.cd_discussion_image
import quaverel.composeapp.generated.resources.discussion_posted_by
import quaverel.composeapp.generated.resources.discussion_resolved_closed_dates
import quaverel.composeapp.generated.resources.discussion_resolved_prefix
import quaverel.composeapp.generated.resources.discussion_status_resolved
import quaverel.composeapp.generated.resources.group_details
import quaverel.composeapp.generated.resources.one_reply
import quaverel.composeapp.generated.resources.reply_action
import quaverel.composeapp.generated.resources.reply_count
import quaverel.composeapp.generated.resources.report_discussion
import quaverel.composeapp.generated.resources.report_under_review

import coil3.compose.AsyncImage

import com.belmefen.quaverel.model.Discussion
import com.belmefen.quaverel.model.FlagStatus
import com.belmefen.quaverel.model.FlaggedItem
import com.belmefen.quaverel.model.Reply
import com.belmefen.quaverel.model.UserRole
import com.belmefen.quaverel.ui.ComposableSingletonsDiscussionDetailScreenKt as Icons2
import com.belmefen.quaverel.ui.components.LinkifiedText
import com.belmefen.quaverel.ui.components.VerticalScrollbar
import com.belmefen.shared.core.toDisplayDateString
import com.belmefen.shared.core.toDisplayDateTimeString

import org.jetbrains.compose.resources.stringResource

/**
 * The discussion's details (image, description, resolution, report menu) above its replies, each
 * thread's root followed by the replies under it.
 */
@Composable
internal fun DiscussionDetailBody(
    discussion: Discussion,
    descriptionExpanded: Boolean,
    onDescriptionExpandedChange: (Boolean) -> Unit,
    isEditingImage: Boolean,
    editImageOffsetX: Float,
    editImageOffsetY: Float,
    editImageScale: Float,
    canManageImage: Boolean,
    isSaving: Boolean,
    onPickDiscussionImage: () -> Unit,
    onShowDeleteImageConfirm: () -> Unit,
    onEditResolution: () -> Unit,
    onEditImageOffsetChange: (Float, Float) -> Unit,
    onEditImageScaleChange: (Float) -> Unit,
    pendingDiscussionImageBytes: ByteArray?,
    onSaveEditImage: () -> Unit,
    onCancelEditImage: () -> Unit,
    updateDiscussionImagePreviewBounds: (Rect) -> Unit,
    currentUserId: String?,
    role: UserRole?,
    posterNames: Map<String, String>,
    myFlaggedKeys: Map<String, FlaggedItem>,
    showDiscussionReportMenu: Boolean,
    onFlagReply: (String) -> Unit,
    pendingFlaggedReplyIds: Set<String>,
    listState: LazyListState,
    onReplyIntoReply: (String) -> Unit,
    onReplyIntoRoot: () -> Unit,
    onReplyQuoteChip: () -> Unit,
    onDeleteRootReply: () -> Unit,
    onDeleteReply: (String) -> Unit,
    onEditReply: (String) -> Unit,
    onVoteReply: (String, Boolean) -> Unit,
    onPreviewImage: (Any) -> Unit,
    innerPadding: PaddingValues,
) {
    // Replies are closed for a resolved discussion and for restricted users. This hides the
    // header's reply action and gives every row a null onReply.
    val canReply = !discussion.isResolved && role != UserRole.RESTRICTED
    // The thread order is recomputed on every recomposition of the body from the discussion's
    // visible replies.
    val thread = threadedReplies(discussion)
    Box(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
        ) {
            // The details block has a fixed key of its own, so it keeps its identity apart from
            // the rows keyed by reply id.
            item(key = "details") {
                Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    // Tapping anywhere on the header row flips the expansion through the caller,
                    // which owns the flag.
                    Row(
                        modifier = Modifier.fillMaxWidth().clickable { onDescriptionExpandedChange(!descriptionExpanded) },
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            if (descriptionExpanded) Icons.Default.KeyboardArrowDown else Icons.AutoMirrored.Filled.KeyboardArrowRight,
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.primary,
                        )
                        Text(
                            stringResource(Res.string.group_details),
                            style = MaterialTheme.typography.titleSmall,
                            color = MaterialTheme.colorScheme.primary,
                            modifier = Modifier.weight(1f),
                        )
                        // While an image is being edited, only cancel and save are offered.
                        // Otherwise, add and delete need image rights and an unresolved
                        // discussion, and delete also needs an existing image. Every button is
                        // disabled while a save is running.
                        if (isEditingImage) {
                            IconButton(onClick = onCancelEditImage, enabled = !isSaving) { Icons2.cancelEditIcon() }
                            IconButton(onClick = onSaveEditImage, enabled = !isSaving) { Icons2.confirmEditIcon() }
                        } else if (canManageImage && !discussion.isResolved) {
                            IconButton(onClick = onPickDiscussionImage, enabled = !isSaving) { Icons2.addDiscussionIcon() }
                            if (discussion.imageUrl.isNotEmpty()) {
                                IconButton(onClick = onShowDeleteImageConfirm, enabled = !isSaving) { Icons2.deleteDiscussionIcon() }
                            }
                        }
                        // The creator cannot report their own discussion, and restricted users get
                        // no report menu.
                        if (discussion.createdBy != currentUserId && role != UserRole.RESTRICTED) {
                            DiscussionReportMenu(
                                initiallyOpen = showDiscussionReportMenu,
                                isReported = myFlaggedKeys["${discussion.id}:"] != null,
                                onReport = { onFlagReply("") },
                            )
                        }
                    }
                    // When collapsed, the image, description and resolution are all hidden. The
                    // poster line and the reply row below stay visible.
                    if (descriptionExpanded) {
                        // Pending bytes are shown only while editing. If editing has no bytes yet,
                        // the stored image, if there is one, is shown instead.
                        if (isEditingImage && pendingDiscussionImageBytes != null) {
                            EditedDiscussionImage(pendingDiscussionImageBytes, editImageOffsetX, editImageOffsetY, onEditImageOffsetChange)
                        } else if (discussion.imageUrl.isNotEmpty()) {
                            StoredDiscussionImage(discussion, updateDiscussionImagePreviewBounds)
                        }
                        if (discussion.description.isNotBlank()) {
                            LinkifiedText(discussion.description, style = MaterialTheme.typography.bodyMedium)
                        }
                        // ResolutionLines draws nothing for an unresolved discussion.
                        ResolutionLines(discussion, canEdit = discussion.createdBy == currentUserId, onEdit = onEditResolution)
                    }
                    // If the creator's name is not in posterNames, the name slot is left empty.
                    Text(
                        stringResource(
                            Res.string.discussion_posted_by,
                            posterNames[discussion.createdBy].orEmpty(),
                            discussion.createdAt.toDisplayDateTimeString(),
                        ),
                        style = MaterialTheme.typography.labelMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Every visible reply appears once in thread, so this counts them all.
                        // None hides the text, one uses the singular text, and more use the
                        // counted text.
                        if (thread.isNotEmpty()) {
                            Text(
                                if (thread.size == 1) stringResource(Res.string.one_reply)
                                else stringResource(Res.string.reply_count, thread.size),
                                style = MaterialTheme.typography.labelMedium,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                modifier = Modifier.weight(1f),
                            )
                        }
                        if (canReply) {
                            Text(
                                stringResource(Res.string.reply_action),
                                style = MaterialTheme.typography.labelMedium,
                                color = MaterialTheme.colorScheme.primary,
                                modifier = Modifier.clickable(onClick = onReplyIntoRoot).padding(vertical = 4.dp),
                            )
                        }
                    }
                    HorizontalDivider()
                }
            }
            // Rows are keyed by reply id, and each entry unpacks into the reply and whether it
            // sits under a root.
            items(thread, key = { it.first.id }) { (reply, isChild) ->
                val flagKey = "${discussion.id}:${reply.id}"
                val isMine = reply.createdBy == currentUserId
                ReplyRow(
                    reply = reply,
                    posterName = posterNames[reply.createdBy] ?: reply.userName,
                    canDelete = (role?.isAdmin == true || (!discussion.isResolved && isMine)) && reply.id !in pendingFlaggedReplyIds,
                    canLike = role != UserRole.RESTRICTED,
                    likeEnabled = !isMine,
                    canFlag = role != UserRole.RESTRICTED && !isMine,
                    isReported = myFlaggedKeys[flagKey] != null || reply.id in pendingFlaggedReplyIds,
                    isCleared = myFlaggedKeys[flagKey]?.status == FlagStatus.CLEARED && !isMine,
                    isLiked = currentUserId in reply.likes,
                    likeCount = reply.likes.size,
                    likerNames = reply.likes.mapNotNull { posterNames[it] },
                    onLike = { onVoteReply(reply.id, currentUserId !in reply.likes) },
                    onDelete = { onDeleteReply(reply.id) },
                    onEdit = { onEditReply(reply.id) },
                    onFlag = { onFlagReply(reply.id) },
                    isChild = isChild,
                    onReply = if (canReply) ({ onReplyIntoReply(reply.id) }) else null,
                    onImageClick = { onPreviewImage(it) },
                )
            }
        }
        VerticalScrollbar(Modifier.align(Alignment.CenterEnd).fillMaxHeight(), lazyListState = listState)
    }
}

/** Visible replies in thread order: each root, then the replies beneath it, marked as children. */
private fun threadedReplies(d: Discussion): List<Pair<Reply, Boolean>> {
    // Only visible replies are threaded. A reply whose parent is not visible starts its own
    // thread.
    val visible = d.visibleReplies
    val byId = visible.associateBy { it.id }
    // rootOf follows replyParents links through the visible replies and stops at the first reply
    // whose parent is not among them. For C → B → A, where A has no visible parent, rootOf(C) is
    // A.
    fun rootOf(r: Reply): Reply {
        var cur = r
        // The walk is capped at one step per visible reply, so a cycle of parent links still ends.
        repeat(visible.size) { cur = byId[d.replyParents[cur.id].orEmpty()] ?: return cur }
        return cur
    }
    // roots holds the root id for each index of visible, in the same order.
    val roots = visible.map { rootOf(it).id }
    // groupBy keeps the visible order inside each group, so children keep their original order,
    // and a root leads its group only when it comes first in visible.
    val byRoot = visible.indices.groupBy { roots[it] }
    // Threads are emitted in the order their roots appear. The flag is true for every member
    // except the root itself.
    return visible.filter { rootOf(it).id == it.id }.flatMap { root ->
        byRoot[root.id].orEmpty().map { visible[it] to (visible[it].id != root.id) }
    }
}

/**
 * The overflow button opens a one-item menu. initiallyOpen only seeds the state at first
 * composition, and later changes to it are ignored because the remember has no key. Once reported,
 * the item is disabled and shows the under-review text. A click closes the menu before calling
 * onReport.
 */
@Composable
private fun DiscussionReportMenu(initiallyOpen: Boolean, isReported: Boolean, onReport: () -> Unit) {
    var open by remember { mutableStateOf(initiallyOpen) }
    Box {
        IconButton(onClick = { open = true }) { Icons2.moreOptionsIcon() }
        DropdownMenu(expanded = open, onDismissRequest = { open = false }) {
            DropdownMenuItem(
                text = { Text(stringResource(if (isReported) Res.string.report_under_review else Res.string.report_discussion)) },
                leadingIcon = { Icons2.flagIcon() },
                enabled = !isReported,
                onClick = { open = false; onReport() },
            )
        }
    }
}

/**
 * The saved image is drawn at the fixed height and cropped around its stored offsets. An offset of
 * 0.5 maps to bias 0 (centred), and 0 maps to −1 (the start edge).
 */
@Composable
private fun StoredDiscussionImage(discussion: Discussion, onOpen: (Rect) -> Unit) {
    // The bounds stay null until the first layout, so a tap before then does nothing.
    var bounds by remember { mutableStateOf<Rect?>(null) }
    AsyncImage(
        model = discussion.imageUrl,
        contentDescription = stringResource(Res.string.cd_discussion_image),
        modifier = Modifier
            .fillMaxWidth()
            .height(IMAGE_HEIGHT.dp)
            .onGloballyPositioned { bounds = it.boundsInWindow() }
            .clickable { bounds?.let(onOpen) },
        alignment = BiasAlignment(discussion.imageOffsetX * 2f - 1f, discussion.imageOffsetY * 2f - 1f),
        contentScale = ContentScale.Crop,
    )
}

/** The picked image, cropped around its focal point; dragging moves the focal point. */
@Composable
private fun EditedDiscussionImage(bytes: ByteArray, focalX: Float, focalY: Float, onFocalChange: (Float, Float) -> Unit) {
    // Decoding is cached per byte array. Bytes that are not an image make this draw nothing.
    val bitmap = remember(bytes) { decodeImageBytes(bytes) } ?: return
    // The local focal point is seeded from the parameters and reset for new bytes. The drag
    // handler keeps its own running value because its block restarts only when the bytes change.
    var focal by remember(bytes) { mutableStateOf(focalX to focalY) }
    Image(
        bitmap = bitmap,
        contentDescription = stringResource(Res.string.cd_discussion_image),
        modifier = Modifier
            .fillMaxWidth()
            .height(IMAGE_HEIGHT.dp)
            .pointerInput(bytes) {
                // A drag moves the focal point against the finger, as a fraction of the image
                // size. On a 400 px wide image, dragging 100 px to the right lowers x by 0.25, and
                // the result is clamped to 0..1.
                detectDragGestures { _, drag ->
                    focal = (focal.first - drag.x / size.width).coerceIn(0f, 1f) to
                        (focal.second - drag.y / size.height).coerceIn(0f, 1f)
                    // Every drag step reports the new point. The drawn alignment uses the focalX
                    // and focalY parameters, so the picture moves as the caller feeds those values
                    // back.
                    onFocalChange(focal.first, focal.second)
                }
            },
        alignment = BiasAlignment(focalX * 2f - 1f, focalY * 2f - 1f),
        contentScale = ContentScale.Crop,
    )
}

/**
 * Shows the resolution message, or the plain resolved status when the message is blank, then the
 * close and archive dates, and an edit button for those allowed to edit.
 */
@Composable
private fun ResolutionLines(discussion: Discussion, canEdit: Boolean, onEdit: () -> Unit) {
    if (!discussion.isResolved) return
    Text(
        if (discussion.resolvedMessage.isNotBlank()) stringResource(Res.string.discussion_resolved_prefix, discussion.resolvedMessage)
        else stringResource(Res.string.discussion_status_resolved),
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.colorScheme.tertiary,
    )
    // The date line appears only when a resolution time is set, and it shows the resolved and
    // archive dates together.
    if (discussion.resolvedAt > 0L) {
        Text(
            stringResource(
                Res.string.discussion_resolved_closed_dates,
                discussion.resolvedAt.toDisplayDateString(),
                discussion.archiveAt.toDisplayDateString(),
            ),
            style = MaterialTheme.typography.labelSmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
    // Editing the resolution depends only on being the discussion's creator, not on the user's role.
    if (canEdit) {
        // The edit button has no content description.
        IconButton(onClick = onEdit) { Icon(Icons.Default.Edit, contentDescription = null) }
    }
}

/**
 * Both the stored image and the edited image use this height in dp, so the crop being edited
 * matches the one that is saved.
 */
private const val IMAGE_HEIGHT = 200
