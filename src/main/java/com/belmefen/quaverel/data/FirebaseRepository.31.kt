package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.ArchivedPoll
import com.belmefen.quaverel.model.DeletedUserArchive
import com.belmefen.quaverel.model.Discussion
import dev.gitlive.firebase.firestore.CollectionReference
import dev.gitlive.firebase.firestore.ServerTimestampBehavior
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FirebaseRepository {
    private lateinit var archivedDeletedDiscussionsCollection: CollectionReference
    private lateinit var archivedDeletedUsersCollection: CollectionReference
    private lateinit var archivedDeletedPollsCollection: CollectionReference

    private companion object

    // ================================================================
    // Get archived deleted discussions
    // ================================================================

    suspend fun getArchivedDeletedDiscussions(): List<Discussion> = withContext(Dispatchers.Default) {
        // The read is counted before the query runs, so it is counted even when the get call
        // throws.
        FirestoreUsageGuard.recordRead("getArchivedDeletedDiscussions")
        val snapshot = archivedDeletedDiscussionsCollection.get()
        snapshot.documents.mapNotNull { doc ->
            if (!doc.exists) return@mapNotNull null
            // Documents that fail to decode are skipped
            runCatching {
                // NONE makes server timestamps that are still pending decode as null instead of an
                // estimated time.
                doc.data<Discussion>(serverTimestampBehavior = ServerTimestampBehavior.NONE)
            }.getOrNull()
        }
    }

    // ================================================================
    // Get deleted user archives
    // ================================================================

    suspend fun getArchivedDeletedUsers(): List<DeletedUserArchive> = withContext(Dispatchers.Default) {
        FirestoreUsageGuard.recordRead("getArchivedDeletedUsers")
        val snapshot = archivedDeletedUsersCollection.get()
        snapshot.documents.mapNotNull { doc ->
            if (!doc.exists) return@mapNotNull null
            // As with discussions, a document that fails to decode is dropped, so the list can be
            // shorter than the snapshot.
            runCatching {
                // The id is taken from the document key, replacing any decoded id field.
                // Discussions and polls keep whatever id their stored data holds.
                doc.data<DeletedUserArchive>(serverTimestampBehavior = ServerTimestampBehavior.NONE).copy(id = doc.id)
            }.getOrNull()
        }
    }

    // ================================================================
    // Get archived deleted polls
    // ================================================================

    suspend fun getArchivedDeletedPolls(): List<ArchivedPoll> = withContext(Dispatchers.Default) {
        FirestoreUsageGuard.recordRead("getArchivedDeletedPolls")
        val snapshot = archivedDeletedPollsCollection.get()
        snapshot.documents.mapNotNull { doc ->
            if (!doc.exists) return@mapNotNull null
            runCatching {
                doc.data<ArchivedPoll>(serverTimestampBehavior = ServerTimestampBehavior.NONE)
            }.getOrNull()
        }
    }

}
