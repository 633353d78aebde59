package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.Group

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Adapts an untyped source flow into a flow of group lists; every upstream value is handled by
 * CreatedGroupsCollector.
 */
class CreatedGroupsFlow(private val flow: Flow<Any?>) : Flow<List<Group>> {
    override suspend fun collect(collector: FlowCollector<List<Group>>) {
        flow.collect(CreatedGroupsCollector(collector))
    }
}
