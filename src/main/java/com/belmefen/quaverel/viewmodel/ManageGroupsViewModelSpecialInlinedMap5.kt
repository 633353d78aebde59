package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Group
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Emits only the rejected groups of each upstream list, sorted. */
class ManageGroupsViewModelSpecialInlinedMap5(
    private val thisUnsafeTransform: Flow<*>
) : Flow<List<Group>> {
    /**
     * Each collection starts a fresh upstream collection; nothing is cached between collectors.
     */
    override suspend fun collect(collector: FlowCollector<List<Group>>) {
        // Upstream elements are typed Any? here, so the list cast happens per emitted value.
        thisUnsafeTransform.collect(ManageGroupsViewModelSpecialInlinedMap52<Any?>(collector))
    }
}
