package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.Group
import dev.gitlive.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each query snapshot to the list of groups it decodes to.
 */
class GroupsFlow(
    private val flow: Flow<QuerySnapshot>,
) : Flow<List<Group>> {
    /**
     * A new collector per collect call; nothing is cached between snapshots or shared between
     * subscribers.
     */
    override suspend fun collect(collector: FlowCollector<List<Group>>) = flow.collect(GroupsCollector(collector))
}
