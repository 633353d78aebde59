/*
 * Renders one poll row of a lazy list. It looks up the poll by index, works out a location label,
 * and builds click handlers. These handlers either forward to the screen's callbacks or write to
 * the shared delete-confirmation state. Each handler is remembered, so it keeps the same identity
 * across recompositions while its inputs stay the same.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.discussions

import com.belmefen.quaverel.model.Poll
import com.belmefen.quaverel.ui.components.PollCard

import org.jetbrains.compose.resources.stringResource

public class ManagePollsItemContent(
    private val items: List<Poll>,
    private val onViewResults: (Poll) -> Unit,
    private val onEditPoll: (Poll) -> Unit,
    private val groupNames: State<Map<String, String>>,
    private val confirmDeletePoll: MutableState<Poll?>,
) {
    // Renders the poll card for the item at index p2
    @Composable
    public operator fun invoke(
        p1: LazyItemScope,
        p2: Int,
    ) {
        val poll = items[p2]
        // A blank groupId means the poll belongs to no group, so the localized discussions label
        // is shown instead.
        val groupName = if (poll.groupId.isBlank()) {
            stringResource(Res.string.discussions)
        } else {
            // Falls back to the raw id when the name map has no entry. For example, an id "g1"
            // that is missing from the map is shown as "g1".
            groupNames.value[poll.groupId] ?: poll.groupId
        }
        val viewResultsAction = remember(onViewResults, poll) {
            ViewPollResultsAction(
                onViewResults,
                poll,
            )
        }
        val editAction = remember(onEditPoll, poll) { EditPollAction(onEditPoll, poll) }
        // Keyed only on poll because confirmDeletePoll is a constructor field that stays fixed for
        // this instance.
        val deleteAction = remember(poll) { ConfirmDeletePollAction(poll, confirmDeletePoll) }
        PollCard(
            poll,
            viewResultsAction,
            onEdit = editAction,
            locationLabel = groupName,
            onDelete = deleteAction,
            modifier = Modifier.padding(vertical = 4.dp),
        )
    }
}
