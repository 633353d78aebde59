/*
 * Turns a flow of group lists into a cold flow of rejected groups sorted by name, with the work
 * done by a RejectedGroupsByNameCollector on each collection.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Group
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Emits only the rejected groups of each upstream list, sorted. */
class RejectedGroupsByNameFlow(
    private val upstream: Flow<List<Group>>
) : Flow<List<Group>> {
    /**
     * Each collection starts a fresh upstream collection; nothing is cached between collectors.
     */
    override suspend fun collect(collector: FlowCollector<List<Group>>) {
        // Gives one output list per upstream list, including an empty one when no group is
        // rejected.
        upstream.collect(RejectedGroupsByNameCollector(collector))
    }
}
