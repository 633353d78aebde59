package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.Discussion
import com.belmefen.quaverel.model.Message
import dev.gitlive.firebase.firestore.CollectionReference
import dev.gitlive.firebase.firestore.ServerTimestampBehavior
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class FirebaseRepository {

    private companion object

    internal val discussionsCollection: CollectionReference

    /** Real-time flow of the user's messages; documents that fail to decode are skipped. */
    fun getMessagesFlow(uid: String): Flow<List<Message>> =
        userMessagesCollection(uid).snapshots()
            .guardedReads("getMessagesFlow")
            .map { snapshot ->
                snapshot.documents.mapNotNull { doc ->
                    runCatching { doc.data<Message>(ServerTimestampBehavior.NONE).copy(id = doc.id) }
                        .getOrNull()
                }
            }
            .flowOn(Dispatchers.Default)

    suspend fun markMessageRead(id: String) {
        // When signed out, nothing is recorded or written.
        val uid = getCurrentUserId() ?: return
        FirestoreUsageGuard.recordWrite("markMessageRead")
        userMessagesCollection(uid).document(id).updateFields { "read" to true }
    }

    /** Delete a batch of messages; silent no-op when signed out. */
    suspend fun deleteMessages(ids: List<String>) {
        val uid = getCurrentUserId() ?: return
        // An empty list returns before entering withMonitoringPaused.
        if (ids.isEmpty()) return
        FirestoreUsageGuard.withMonitoringPaused {
            ids.forEach { id ->
                userMessagesCollection(uid).document(id).delete()
            }
        }
    }

    /** Set the read state of a batch of messages; silent no-op when signed out. */
    suspend fun setMessagesRead(ids: List<String>, read: Boolean) {
        val uid = getCurrentUserId() ?: return
        if (ids.isEmpty()) return
        FirestoreUsageGuard.withMonitoringPaused {
            ids.forEach { id ->
                userMessagesCollection(uid).document(id).updateFields { "read" to read }
            }
        }
    }

    /**
     * Stores the message in the recipient's messages under a new random id
     * and returns that id.
     */
    @OptIn(ExperimentalUuidApi::class)
    suspend fun saveMessage(message: Message): String {
        // The write is recorded before set(), so it counts even if the write then fails.
        FirestoreUsageGuard.recordWrite("saveMessage")
        // A fresh random id is chosen on the client so it can be written into the document body
        // and returned without a second round trip.
        val docId = Uuid.random().toString()
        val docRef = userMessagesCollection(message.toUid).document(docId)
        docRef.set(message.copy(id = docId))
        return docId
    }

    /** One-shot fetch of all discussions; documents that fail to decode are skipped. */
    suspend fun getAllRawDiscussions(): List<Discussion> = withContext(Dispatchers.Default) {
        // One read is recorded for the whole collection fetch, however many documents come back.
        FirestoreUsageGuard.recordRead("getAllRawDiscussions")
        val snapshot = discussionsCollection.get()
        snapshot.documents.mapNotNull { doc ->
            if (!doc.exists) return@mapNotNull null
            runCatching {
                // With NONE, server timestamps still pending come back as null rather than an
                // estimate.
                doc.data<Discussion>(ServerTimestampBehavior.NONE)
            }.getOrNull()
        }
    }

}
