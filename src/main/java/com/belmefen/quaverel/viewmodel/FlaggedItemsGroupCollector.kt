/*
 * Flags are ordered oldest first inside each group, and groups are ordered by their earliest flag,
 * so the oldest pending report always leads the emitted list.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.FlaggedItem

import kotlinx.coroutines.flow.FlowCollector

// Groups flagged items by discussion and reply before passing them downstream
internal class FlaggedItemsGroupCollector(
    private val unsafeFlow: FlowCollector<List<GroupedFlag>>
) : FlowCollector<List<FlaggedItem>> {
    override suspend fun emit(value: List<FlaggedItem>) {
        // For example, A at 5, B at 3 and A at 1 become A[1,5] and B[3], ordered A then B. first()
        // is never empty because groupBy only creates non-empty groups. Empty input emits an empty
        // list.
        val grouped = value
            .groupBy { it.discussionId to it.replyId }
            .map { (key, flags) ->
                GroupedFlag(
                    discussionId = key.first,
                    replyId      = key.second,
                    flags        = flags.sortedBy { it.flaggedAt }
                )
            }
            .sortedBy { it.flags.first().flaggedAt }
        unsafeFlow.emit(grouped)
    }
}
