/*
 * Reduces each list of flagged items to one Boolean and forwards it to the wrapped collector.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.FlagStatus
import com.belmefen.quaverel.model.FlaggedItem
import kotlinx.coroutines.flow.FlowCollector

internal class PendingFlagGroupCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<List<FlaggedItem>> {

    override suspend fun emit(value: List<FlaggedItem>) {
        // Emits true when some flagged target has only pending flags.
        val groups = value.groupBy { Pair(it.discussionId, it.replyId) }
        // An empty list has no groups, so false is emitted.
        val allPending = groups.values.any { flags ->
            flags.all { it.status == FlagStatus.PENDING }
        }
        // Targets are keyed by the (discussionId, replyId) pair. For example, target A with one
        // PENDING and one non-PENDING flag, plus target B with two PENDING flags, gives true,
        // because B alone qualifies.
        downstream.emit(allPending)
    }
}
