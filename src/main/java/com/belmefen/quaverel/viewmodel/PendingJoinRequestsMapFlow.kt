/*
 * Turns one group's flow of join-request lists into a flow of (group id, list) pairs. Each
 * collection starts a fresh collection of the source through PendingJoinRequestsMapCollector.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Group
import com.belmefen.quaverel.model.GroupJoinRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PendingJoinRequestsMapFlow(private val source: Flow<List<GroupJoinRequest>>, private val group: Group) : Flow<Pair<String, List<GroupJoinRequest>>> {
    override suspend fun collect(collector: FlowCollector<Pair<String, List<GroupJoinRequest>>>) {
        source.collect(PendingJoinRequestsMapCollector(collector, group))
    }
}
