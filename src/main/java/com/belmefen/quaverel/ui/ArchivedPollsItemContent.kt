/*
 * Renders one archived poll from a list as a card for a lazy list item, labelling it with its
 * group's display name and opening its archived results when clicked.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.discussions

import com.belmefen.quaverel.model.ArchivedPoll
import com.belmefen.quaverel.ui.components.PollCard

import org.jetbrains.compose.resources.stringResource

class ArchivedPollsItemContent(
    private val items: List<ArchivedPoll>,
    private val onViewArchivedResults: (ArchivedPoll) -> Unit,
    private val groupNames: State<Map<String, String>>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must fall within items, or the list lookup throws.
        val archived = items[index]
        // A blank groupId shows the discussions label, and an id missing from the map shows the
        // raw id, so "g42" with no entry displays "g42".
        val displayGroup =
            if (archived.poll.groupId.isBlank()) stringResource(Res.string.discussions)
            else groupNames.value[archived.poll.groupId] ?: archived.poll.groupId
        // The click lambda is remembered on the callback and the poll, so recompositions reuse it
        // until either one changes.
        PollCard(
            poll = archived.poll,
            onClick = remember(onViewArchivedResults, archived) { { onViewArchivedResults(archived) } },
            locationLabel = displayGroup,
            modifier = Modifier.padding(vertical = 4.dp),
        )
    }

}
