package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.Poll
import com.belmefen.quaverel.model.PollResult
import com.belmefen.quaverel.model.RejectedGroupArchive
import dev.gitlive.firebase.firestore.FirebaseFirestore
import dev.gitlive.firebase.firestore.ServerTimestampBehavior
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Only reads here; each method maps one collection to its model type.
 */
class FirebaseRepository(
    private val db: FirebaseFirestore
) {

    private val archivedGroupsCollection = db.collection("archivedGroups")
    private val pollsCollection = db.collection("polls")
    private val pollResultsCollection = db.collection("pollResults")

    private companion object

    // Documents that are missing or fail to decode are skipped.
    suspend fun getAllPolls(): List<Poll> = withContext(Dispatchers.Default) {
        // The read is recorded before the fetch, so it is counted even when get() throws.
        FirestoreUsageGuard.recordRead("getAllPolls")
        val snapshot = pollsCollection.get()
        snapshot.documents.mapNotNull { doc ->
            if (!doc.exists) return@mapNotNull null
            runCatching {
                // With NONE, server timestamps still pending in a local write decode as null
                // rather than an estimate.
                doc.data<Poll>(ServerTimestampBehavior.NONE)
            }.getOrNull()
        }
    }

    suspend fun getAllPollResults(): List<PollResult> = withContext(Dispatchers.Default) {
        // Each call reads the whole collection, with no filter or paging.
        FirestoreUsageGuard.recordRead("getAllPollResults")
        val snapshot = pollResultsCollection.get()
        snapshot.documents.mapNotNull { doc ->
            if (!doc.exists) return@mapNotNull null
            runCatching {
                doc.data<PollResult>(ServerTimestampBehavior.NONE)
            }.getOrNull()
        }
    }

    suspend fun getArchivedGroups(): List<RejectedGroupArchive> = withContext(Dispatchers.Default) {
        FirestoreUsageGuard.recordRead("getArchivedGroups")
        val snapshot = archivedGroupsCollection.get()
        snapshot.documents.mapNotNull { doc ->
            if (!doc.exists) return@mapNotNull null
            runCatching {
                doc.data<RejectedGroupArchive>(ServerTimestampBehavior.NONE)
            }.getOrNull()
        }
    }

}
