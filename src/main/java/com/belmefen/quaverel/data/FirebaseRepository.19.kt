package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.FlagStatus
import com.belmefen.quaverel.model.FlaggedItem
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.firestore.CollectionReference
import dev.gitlive.firebase.firestore.QuerySnapshot
import dev.gitlive.firebase.firestore.ServerTimestampBehavior
import dev.gitlive.firebase.firestore.firestore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class FirebaseRepository {
    private companion object

    private val firestore = Firebase.firestore
    private val flagsCollection: CollectionReference = firestore.collection("flaggedData")

    suspend fun getFlaggedItems(): List<FlaggedItem> {
        FirestoreUsageGuard.recordRead("getFlaggedItems")
        // Documents that are missing or fail to decode are skipped.
        return flagsCollection.get().documents
            .filter { it.exists }
            .mapNotNull { doc ->
                runCatching {
                    // With NONE, a server timestamp that is still pending is not filled with a
                    // local estimate.
                    doc.data<FlaggedItem>(ServerTimestampBehavior.NONE)
                }.getOrNull()
            }
            .sortedByDescending { it.timestampMs }
    }

    /**
     * Same decoding as getFlaggedItems, but ties on timestampMs are broken by timestamp, newest
     * first.
     */
    fun getFlaggedItemsFlow(): Flow<List<FlaggedItem>> {
        val raw = flagsCollection.snapshots()
            .guardedReads("getFlaggedItemsFlow")
            .map { snapshot: QuerySnapshot ->
                snapshot.documents
                    .filter { it.exists }
                    .mapNotNull { doc ->
                        runCatching {
                            doc.data<FlaggedItem>(ServerTimestampBehavior.NONE)
                        }.getOrNull()
                    }
                    .sortedWith(compareByDescending<FlaggedItem> { it.timestampMs }.thenByDescending { it.timestamp })
            }

        // Decoding and sorting of each snapshot run on Dispatchers.Default rather than the
        // collector's dispatcher.
        return raw.flowOn(Dispatchers.Default)
    }

    suspend fun resolveFlags(flagIds: List<String>, status: FlagStatus, resolvedNote: String) {
        // Each id is a separate, counted write done in order. If one throws, later ids are left
        // untouched while earlier ones stay updated. An empty list writes nothing.
        flagIds.forEach { id ->
            FirestoreUsageGuard.recordWrite("resolveFlags")
            flagsCollection.document(id).updateFields {
                "status" to status.name
                "resolvedNote" to resolvedNote
            }
        }
    }

    suspend fun deleteFlags(ids: List<String>) {
        ids.forEach { id ->
            FirestoreUsageGuard.recordWrite("deleteFlags")
            flagsCollection.document(id).delete()
        }
    }
}
