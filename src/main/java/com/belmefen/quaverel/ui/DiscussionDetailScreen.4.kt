/*
 * Renders two pieces of the discussion detail screen: a metadata row that shows how a discussion
 * was resolved, and the lazy-list items for its threaded replies. Neither function holds state of
 * its own. Each writes user actions into MutableState holders passed in by the caller, which
 * reacts to them: the edit flag, the reply target and text, the delete/edit ids, the flag target
 * and the preview image. threadItems must be called inside a lazy list's content block, because it
 * extends LazyListScope.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.discussion_resolved_closed_dates
import com.belmefen.quaverel.model.Discussion
import com.belmefen.quaverel.model.Reply
import com.belmefen.quaverel.model.UserRole
import com.belmefen.quaverel.ui.components.LinkifiedText
import com.belmefen.quaverel.viewmodel.DiscussionsViewModel
import com.belmefen.shared.core.toDisplayDateString
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource

// ── Discussion metadata row ───────────────────────────────────────────────────

@Composable
private fun DiscussionMetaRow(
    discussion: Discussion,
    vm: DiscussionsViewModel,
    showEditResolution: MutableState<Boolean>,
) {
    // The column is weighted so it takes the leftover width, leaving the edit button its own space
    // at the end of the row.
    Row(
        modifier = Modifier.padding(start = 12.dp, top = 4.dp, end = 4.dp, bottom = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // A blank or whitespace-only message renders nothing, so an unresolved discussion
            // shows no empty text line.
            if (discussion.resolvedMessage.isNotBlank()) {
                LinkifiedText(
                    discussion.resolvedMessage,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onTertiaryContainer
                )
            }

            // A resolvedAt of zero or less counts as unresolved, and the dates line is hidden.
            // archiveAt is only shown alongside it.
            if (discussion.resolvedAt > 0L) {
                Text(
                    stringResource(
                        Res.string.discussion_resolved_closed_dates,
                        discussion.resolvedAt.toDisplayDateString(),
                        discussion.archiveAt.toDisplayDateString()
                    ),
                    color = MaterialTheme.colorScheme.onTertiaryContainer,
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }
        // Only the discussion's creator gets the edit button. The click just sets
        // showEditResolution, and the caller decides what to show.
        if (discussion.createdBy == vm.currentUserId) {
            IconButton(onClick = { showEditResolution.value = true }) {
                Icon(Icons.Default.Edit, contentDescription = null)
            }
        }

    }
}

// ── Root replies LazyColumn ───────────────────────────────────────────────────

private fun replyKey(item: Triple<Reply, Boolean, Boolean>): Any = item.first.id

/**
 * Each reply's id is its item key, so ids must be unique across all roots and children, because a
 * lazy list rejects duplicate keys.
 */
private fun LazyListScope.threadItems(
    discussion: Discussion,
    role: UserRole,
    vm: DiscussionsViewModel,
    scope: kotlinx.coroutines.CoroutineScope,
    posterNames: State<Map<String, String>>,
    pendingFlaggedReplyIds: State<Set<String>>,
    myFlaggedKeys: State<Set<String>>,
    replyFocusRequester: FocusRequester,
    replyingTo: MutableState<String?>,
    replyText: MutableState<String>,
    deleteReplyId: MutableState<String?>,
    editReplyId: MutableState<String?>,
    flagTarget: MutableState<FlagTarget?>,
    previewImage: MutableState<String?>,
) {
    // Flatten the thread structure into a single list that preserves visual order.
    // Each entry is (reply, isChild, showDivider) where showDivider is true only on
    // root replies of every thread after the first (marks the thread boundary).
    val flatItems = discussion.threadedReplies.flatMapIndexed { index, thread ->
        val root = listOf(Triple(thread.reply, false, index > 0))
        // Children never get a divider. For threads [A with a1, a2; B], the list becomes
        // (A,false,false), (a1,true,false), (a2,true,false), (B,false,true).
        val children = thread.children.map { Triple(it, true, false) }
        root + children
    }
    // With no threads nothing is added to the list, not even an empty placeholder.
    if (flatItems.isNotEmpty()) {
        // The State values are read inside itemContent, so a change to poster names or flags
        // recomposes the cards. A poster with no known name shows their raw uid.
        items(
            items = flatItems,
            key = ::replyKey,
            contentType = { null },
            itemContent = { (reply, isChild, showDivider) ->
                ThreadedReplyCard(
                    reply = reply,
                    isChild = isChild,
                    showDividerAbove = showDivider,
                    discussion = discussion,
                    currentUserId = vm.currentUserId,
                    currentRole = role,
                    resolvePosterName = { uid -> posterNames.value[uid] ?: uid },
                    isReplyFlagging = reply.id in pendingFlaggedReplyIds.value,
                    isMyPendingFlag = myFlaggedKeys.value.contains("reply:${reply.id}"),
                    onReply = {
                        replyingTo.value = reply.id
                        replyText.value = ""
                        scope.launch {
                            // replyingTo and replyText are set first, and the short delay lets the
                            // recomposition they trigger run before focus is requested on
                            // replyFocusRequester.
                            delay(100)
                            replyFocusRequester.requestFocus()
                        }
                    },
                    onEdit = { editReplyId.value = reply.id },
                    onDelete = { deleteReplyId.value = reply.id },
                    onFlag = { flagTarget.value = FlagTarget.Reply(reply.id) },
                    onImageClick = { previewImage.value = it }
                )
            }
        )
    }
}
