/*
 * Adapts a snapshot flow into a flow of poll lists; each collect call wraps its collector in a
 * fresh GroupPollsCollector.
 */
package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.Poll
import dev.gitlive.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GroupPollsFlow(
    private val flow: Flow<QuerySnapshot>,
    private val repository: FirebaseRepository,
) : Flow<List<Poll>> {
    override suspend fun collect(collector: FlowCollector<List<Poll>>) = flow.collect(GroupPollsCollector(collector, repository))
}
