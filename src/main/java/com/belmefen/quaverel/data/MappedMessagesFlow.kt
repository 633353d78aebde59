/*
 * Presents a flow of query snapshots as a flow of sorted message lists. Each collect starts its
 * own upstream collection through a new MappedMessagesCollector.
 */
package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.Message
import dev.gitlive.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class MappedMessagesFlow constructor(private val flow: Flow<QuerySnapshot>, private val repository: FirebaseRepository) :
    Flow<List<Message>> {

    override suspend fun collect(collector: FlowCollector<List<Message>>) =
        flow.collect(MappedMessagesCollector(collector, repository))
}
