/*
 * Applies each discussions list to the view model. It fires a new-reply event when the open
 * discussion gains visible replies, stores the list with the latest activity first, and then runs
 * the name, favorite and seen-timestamp updates.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Discussion
import kotlinx.coroutines.flow.FlowCollector

internal class DiscussionsCollector(
    private val viewModel: DiscussionsViewModel,
) : FlowCollector<List<Discussion>> {
    override suspend fun emit(list: List<Discussion>) {
        // Detect new replies on an open discussion (compare visible reply counts)
        val currentSelected = viewModel._selectedId.value
        if (currentSelected != null) {
            // This is read before _discussions is replaced below, and a missing discussion counts
            // as 0. For example, 2 visible replies before and 3 now emits the event.
            val prevReplies = viewModel._discussions.value.find { it.id == currentSelected }?.visibleReplies?.size ?: 0
            val newReplies  = list.find { it.id == currentSelected }?.visibleReplies?.size ?: 0
            if (newReplies > prevReplies) {
                viewModel._newReplyEvent.tryEmit(Unit)
            }
        }
        viewModel._discussions.value = list.sortedByDescending { it.lastActivityAt() }
        viewModel.loadPosterNames(list)
        viewModel.pruneFavorites(list.map { it.id }.toSet())
        viewModel.seedSeenTimestampsIfFresh(list)
    }
}
