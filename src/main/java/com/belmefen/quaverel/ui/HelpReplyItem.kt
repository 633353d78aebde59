/*
 * Renders one reply at a given list position, with a divider after it unless it is the last
 * visible reply. Poster names come from a shared name map. Delete and image-preview taps only
 * write the reply id or image URL into caller-owned state holders, and acting on them is left to
 * whoever reads those states.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.belmefen.quaverel.model.HelpPostReply
import com.belmefen.quaverel.model.UserRole
import com.belmefen.quaverel.viewmodel.HelpBoardViewModel

class HelpReplyItem(
    private val items: List<HelpPostReply>,
    private val vm: HelpBoardViewModel,
    private val role: UserRole,
    private val visibleReplies: List<HelpPostReply>,
    private val posterNamesState: State<Map<String, String>>,
    private val deleteReplyIdState: MutableState<String?>,
    private val previewImageState: MutableState<Any?>
) {

    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int
    ) {
        val reply = items[index]
        // A poster with no entry in the name map shows an empty name.
        val name = posterNamesState.value[reply.createdBy].orEmpty()
        // Deletion is offered to the reply's author or to any admin.
        val canDeleteReply = reply.createdBy == vm.getCurrentUserId() || role.isAdmin

        HelpReplyRow(
            reply = reply,
            posterName = name,
            canDelete = canDeleteReply,
            onDelete = {
                deleteReplyIdState.value = reply.id
            },
            onImageClick = { url ->
                previewImageState.value = url
            }
        )

        val visibleIndex = index
        // With three visible replies, indices 0 and 1 get a divider and index 2 does not.
        val hasNextReply = visibleIndex < visibleReplies.size - 1
        if (hasNextReply) {
            HorizontalDivider()
        }
    }
}
