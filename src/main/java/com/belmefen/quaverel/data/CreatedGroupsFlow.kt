package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.Group
import dev.gitlive.firebase.firestore.QuerySnapshot

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Adapts a query snapshot flow into a flow of group lists; every upstream value is handled by
 * MappedGroupsCollector.
 */
class CreatedGroupsFlow(private val flow: Flow<QuerySnapshot>) : Flow<List<Group>> {
    override suspend fun collect(collector: FlowCollector<List<Group>>) {
        flow.collect(MappedGroupsCollector(collector))
    }
}
