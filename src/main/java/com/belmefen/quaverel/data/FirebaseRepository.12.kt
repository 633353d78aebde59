package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.Poll
import kotlin.uuid.Uuid

@OptIn(kotlin.uuid.ExperimentalUuidApi::class)
class FirebaseRepository {

    private companion object

    private val pollsCollection = QuaveRelFirebase.pollsCollection

    /**
     * Persists a new poll and returns its [Poll.id]. A fresh UUID is generated and stamped on
     * the stored document, so the returned id matches the document id without a second write.
     */
    suspend fun savePoll(poll: Poll): String {
        // Counted before the write, so failed writes still count.
        FirestoreUsageGuard.recordWrite("savePoll")
        val id = Uuid.random().toString()
        pollsCollection.document(id).set(poll.copy(id = id))
        return id
    }

    /**
     * Replaces the whole document keyed by poll.id, so the poll must carry the id returned by
     * savePoll.
     */
    suspend fun updatePoll(poll: Poll) {
        FirestoreUsageGuard.recordWrite("updatePoll")
        pollsCollection.document(poll.id).set(poll)
    }

}
