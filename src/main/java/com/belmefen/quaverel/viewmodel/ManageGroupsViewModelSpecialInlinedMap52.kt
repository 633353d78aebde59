package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Group
import com.belmefen.quaverel.model.GroupStatus
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that narrows each upstream list to rejected groups ordered by name before passing it
 * to the wrapped collector.
 */
class ManageGroupsViewModelSpecialInlinedMap52<T>(
    private val thisUnsafeFlow: FlowCollector<List<Group>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        thisUnsafeFlow.emit(
            (value as List<Group>)
                .filter { it.status == GroupStatus.REJECTED }
                .sortedBy { it.name }
        )
    }
}
