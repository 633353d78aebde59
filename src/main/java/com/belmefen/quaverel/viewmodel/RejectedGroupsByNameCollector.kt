/*
 * Filters each group list down to REJECTED groups ordered by name and forwards the result to the
 * wrapped collector.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Group
import com.belmefen.quaverel.model.GroupStatus
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that narrows each upstream list to rejected groups ordered by name before passing it
 * to the wrapped collector.
 */
class RejectedGroupsByNameCollector(
    private val downstream: FlowCollector<List<Group>>
) : FlowCollector<List<Group>> {
    override suspend fun emit(value: List<Group>) {
        // sortedBy is stable, so groups with the same name keep their upstream order, and an empty
        // result is still emitted.
        downstream.emit(
            value
                .filter { it.status == GroupStatus.REJECTED }
                .sortedBy { it.name }
        )
    }
}
