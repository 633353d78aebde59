/*
 * For each incoming list of groups, builds one join-request flow per group, retried on failure and
 * tagged with the group id. It combines these flows into a single map from group id to requests
 * and forwards every map to the collector.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.data.retryOnFailure
import com.belmefen.quaverel.model.Group
import com.belmefen.quaverel.model.GroupJoinRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal class JoinRequestsLatestTransform(private val model: GroupsViewModel) : suspend (FlowCollector<Map<String, List<GroupJoinRequest>>>, List<Group>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Map<String, List<GroupJoinRequest>>>, groups: List<Group>) {
            // With no groups there is nothing to combine, so a single empty map is emitted and the
            // flow completes.
            val flow: Flow<Map<String, List<GroupJoinRequest>>> = if (groups.isEmpty()) flowOf(emptyMap()) else {
                val flows = groups.map { group ->
                    PendingJoinRequestsMapFlow(model.repo.getJoinRequestsForGroupFlow(group.id).retryOnFailure("join requests for group ${group.id}"), group)
                }
                PendingJoinRequestsCombineFlow(flows.toTypedArray())
            }
            // emitAll suspends until the chosen flow completes, so this call stays active for as
            // long as the per-group repository flows are active.
            collector.emitAll(flow)
        }
}
