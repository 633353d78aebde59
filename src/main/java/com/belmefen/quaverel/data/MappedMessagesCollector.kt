/*
 * Converts each Firestore query snapshot into a list of Message and hands it to the wrapped
 * collector. MappedMessagesFlow uses it this way.
 */
package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.Message
import dev.gitlive.firebase.firestore.QuerySnapshot
import dev.gitlive.firebase.firestore.ServerTimestampBehavior
import kotlinx.coroutines.flow.FlowCollector

internal class MappedMessagesCollector constructor(private val collector: FlowCollector<List<Message>>, private val repository: FirebaseRepository) : FlowCollector<QuerySnapshot> {

    override suspend fun emit(snapshot: QuerySnapshot) {
        // Documents that fail to decode are skipped; newest messages first.
        val messages = snapshot.documents
            .mapNotNull { doc ->
                if (!doc.exists) return@mapNotNull null
                // Any decode exception becomes null, so the document is dropped with no log,
                // unlike the group collector.
                repository.runCatching {
                    doc.data<Message>(ServerTimestampBehavior.NONE)
                }.getOrNull()
            }
            .sortedByDescending { it.sentAt }
        // Exactly one list is emitted per snapshot, even when it is empty.
        collector.emit(messages)
    }
}
