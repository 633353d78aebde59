/*
 * Joins the per-group pair flows into one flow of maps keyed by group id. Once every group has
 * emitted, a fresh map is emitted whenever any group emits.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.GroupJoinRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll

/**
 * If two flows carry the same group id, toMap keeps only the list from the later pair.
 */
class PendingJoinRequestsCombineFlow(private val flowArray: Array<out Flow<Pair<String, List<GroupJoinRequest>>>>) : Flow<Map<String, List<GroupJoinRequest>>> {
    override suspend fun collect(collector: FlowCollector<Map<String, List<GroupJoinRequest>>>) {
        // Merges the latest (groupId, requests) pair of every group into one map
        collector.emitAll(combine(*flowArray) { pairs -> pairs.toMap() })
    }
}
