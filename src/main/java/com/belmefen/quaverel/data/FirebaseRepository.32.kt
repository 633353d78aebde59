package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.Message
import com.belmefen.quaverel.model.UserLookupEntry
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.firestore.CollectionReference
import dev.gitlive.firebase.firestore.FirebaseFirestore
import dev.gitlive.firebase.firestore.firestore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Reads the user lookup entries and the messages of all users from Firestore, off the main thread.
class FirebaseRepository(
    private val firestore: FirebaseFirestore = Firebase.firestore
) {

    private val usersCollection: CollectionReference = firestore.collection("users")
    internal val userLookupCollection: CollectionReference = firestore.collection("userLookup")

    suspend fun getAllUserLookups(): List<UserLookupEntry> = withContext(Dispatchers.Default) {
        FirestoreUsageGuard.recordRead("getAllUserLookups")
        // A failed query propagates; only building each entry is guarded.
        val snapshot = userLookupCollection.get()
        // Entries that fail to decode are skipped; a missing uid becomes an empty string.
        snapshot.documents.mapNotNull { doc ->
            if (!doc.exists) return@mapNotNull null
            runCatching {
                UserLookupEntry(
                    phone = doc.id,
                    uid = doc.get<String?>("uid") ?: ""
                )
            }.getOrNull()
        }
    }

    suspend fun getAllMessages(): List<Message> = withContext(Dispatchers.Default) {
        FirestoreUsageGuard.recordRead("getAllMessages")
        // A failure to list users is not caught here and reaches the caller.
        val uids = usersCollection.get().documents.map { it.id }
        // A user whose messages can't be read contributes no messages.
        uids.flatMap { uid ->
            runCatching {
                // Recorded once per user, on top of the users-list read above, so 3 users log 4
                // reads. Because this sits inside runCatching, anything it throws is caught too,
                // and that user gives no messages.
                FirestoreUsageGuard.recordRead("getAllMessages")
                userMessagesCollection(uid).get().documents.mapNotNull { doc ->
                    if (!doc.exists) return@mapNotNull null
                    // A document that fails to decode is dropped alone, not the whole user.
                    runCatching { doc.data<Message>() }.getOrNull()
                }
            }.getOrElse { e ->
                println("FirebaseRepository: messages for $uid failed: $e")
                emptyList()
            }
        }
    }

    private companion object
}
