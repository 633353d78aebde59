package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.EngagementRecord
import dev.gitlive.firebase.firestore.CollectionReference
import dev.gitlive.firebase.firestore.DocumentReference
import dev.gitlive.firebase.firestore.ServerTimestampBehavior

class FirebaseRepository {
    private companion object {
    }

    // ── Cross-user lookup ─────────────────────────────────────────────────────

    private val userLookupCollection: CollectionReference = db.collection("userLookup")

    // ── User-centric queries ──────────────────────────────────────────────────

    /** Returns all engagement records for [uid]; missing or undecodable documents are skipped. */
    suspend fun getEngagements(uid: String): List<EngagementRecord> {
        // Counted as one read per call, however many documents the query returns.
        FirestoreUsageGuard.recordRead("getEngagements")
        val snap = userEngagementsCollection(uid).get()
        return snap.documents.mapNotNull { doc ->
            if (!doc.exists) return@mapNotNull null
            // A document that fails to decode is dropped instead of failing the whole list. NONE
            // leaves pending server timestamps as null rather than estimating them.
            runCatching { doc.data<EngagementRecord>(ServerTimestampBehavior.NONE) }.getOrNull()
        }
    }

    // ── User lookup ───────────────────────────────────────────────────────────

    /** Returns true if a userLookup document exists for [key]. */
    suspend fun userLookupExists(key: String): Boolean {
        FirestoreUsageGuard.recordRead("userLookupExists")
        return userLookupCollection.document(key).get().exists
    }

    /** Writes a userLookup document mapping [key] → [uid]. */
    suspend fun saveUserLookup(key: String, uid: String) {
        FirestoreUsageGuard.recordWrite("saveUserLookup")
        // set replaces the whole document, so any earlier fields under this key are lost.
        userLookupCollection.document(key).set(mapOf("uid" to uid))
    }

    // ── App content (newsletters) ─────────────────────────────────────────────

    private val newslettersDoc: DocumentReference = db.collection("appContent").document("newsletters")

    suspend fun getNewsletters(): Map<String, String> {
        FirestoreUsageGuard.recordRead("getNewsletters")
        val snap = newslettersDoc.get()
        // Unlike getEngagements, a decode failure here is not caught and reaches the caller.
        return snap.data<Map<String, String>>(ServerTimestampBehavior.NONE)
    }

}
