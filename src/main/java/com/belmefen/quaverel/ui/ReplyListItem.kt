/*
 * Turns one indexed reply entry into a ReplyRow for a lazy list, working out each permission and
 * flag state from the user role, whether the discussion is resolved, and the current user id. When
 * a like, delete, edit, flag, reply or image-preview callback fires, it writes the reply, its id
 * or the preview into the shared MutableState holders. The names, pending-flag and own-flag State
 * holders are read through delegates inside the composable, so any change to them recomposes the
 * row.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.focus.FocusRequester
import com.belmefen.quaverel.model.Discussion
import com.belmefen.quaverel.model.FlagStatus
import com.belmefen.quaverel.model.FlaggedItem
import com.belmefen.quaverel.model.Reply
import com.belmefen.quaverel.model.UserRole
import com.belmefen.quaverel.viewmodel.DiscussionsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Renders one reply of the discussion; each item holds (reply, isChild, dividerAbove)
internal class ReplyListItem(
    private val items: List<Triple<Reply, Boolean, Boolean>>,
    private val role: UserRole,
    private val discussion: Discussion,
    private val vm: DiscussionsViewModel,
    private val scope: CoroutineScope,
    private val posterNamesDelegate: State<Map<String, String>>,
    private val pendingFlaggedReplyIdsDelegate: State<Set<String>>,
    private val myFlaggedKeysDelegate: State<Map<String, FlaggedItem>>,
    private val replyFocusRequester: FocusRequester,
    private val replyingToDelegate: MutableState<Pair<Reply, String>?>,
    private val replyTextDelegate: MutableState<String>,
    private val deleteReplyIdDelegate: MutableState<String?>,
    private val editReplyIdDelegate: MutableState<String?>,
    private val flagTargetDelegate: MutableState<DiscussionFlagTarget?>,
    private val previewImageDelegate: MutableState<DiscussionImagePreview?>,
) {
    @Composable
    fun LazyItemScope.invoke(index: Int) {
    // An index outside items throws, so the caller must size the list from the same items.
    val (reply, isChild, dividerAbove) = items[index]
    if (dividerAbove) HorizontalDivider()
    val posterName by posterNamesDelegate
    val pendingFlaggedReplyIds by pendingFlaggedReplyIdsDelegate
    val myFlaggedKeys by myFlaggedKeysDelegate
    // Edit and delete are allowed for admins, or for the author while the discussion is
    // unresolved, but never while the reply's id is pending a flag. The user's own flag is looked
    // up by "discussionId:replyId", for example "d1:r7". Liker names drop ids with no known poster
    // name, so there can be fewer names than the like count.
    ReplyRow(
        reply,
        posterName[reply.createdBy] ?: "",
        (role.isAdmin || (!discussion.isResolved() && reply.createdBy == vm.currentUserId))
            && reply.id !in pendingFlaggedReplyIds,
        role != UserRole.RESTRICTED,
        reply.createdBy != vm.currentUserId,
        role != UserRole.RESTRICTED && reply.createdBy != vm.currentUserId,
        myFlaggedKeys["${discussion.id}:${reply.id}"] != null,
        (myFlaggedKeys["${discussion.id}:${reply.id}"]?.status == FlagStatus.CLEARED && reply.createdBy != vm.currentUserId),
        vm.currentUserId in reply.likes,
        reply.likes.size,
        reply.likes.mapNotNull { posterName[it] },
        { vm.toggleReplyLike(discussion.id, reply) },
        { deleteReplyIdDelegate.value = reply.id },
        { editReplyIdDelegate.value = reply.id },
        { flagTargetDelegate.value = DiscussionFlagTarget(reply) },
        isChild,
        if (!discussion.isResolved() && role != UserRole.RESTRICTED) {
            {
                // This callback exists only when the discussion is unresolved and the role is not
                // RESTRICTED; otherwise null is passed.
                replyingToDelegate.value = reply to (posterName[reply.createdBy] ?: "")
                // A child reply clears the composer text. A top-level reply prefills a mention,
                // for example "@name ", or just "@ " when the name is unknown.
                if (isChild) {
                    replyTextDelegate.value = ""
                } else {
                    replyTextDelegate.value = "@${posterName[reply.createdBy] ?: ""} "
                    scope.launch {
                        // Focus is requested from a coroutine 50 ms after the state changes, not
                        // directly in the click handler.
                        kotlinx.coroutines.delay(50)
                        replyFocusRequester.requestFocus()
                    }
                }
            }
        } else null,
        { previewImageDelegate.value = it }
    )
}
}
