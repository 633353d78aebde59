/*
 * Tags each emitted list of join requests with the fixed group's id before passing it on, so group
 * "g1" with list [r] forwards the pair ("g1", [r]).
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Group
import com.belmefen.quaverel.model.GroupJoinRequest
import kotlinx.coroutines.flow.FlowCollector

class PendingJoinRequestsMapCollector(private val collector: FlowCollector<Pair<String, List<GroupJoinRequest>>>, private val group: Group) : FlowCollector<List<GroupJoinRequest>> {
    override suspend fun emit(value: List<GroupJoinRequest>) {
        collector.emit(group.id to value)
    }
}
