package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.DuesPayment
import com.belmefen.quaverel.model.Property
import dev.gitlive.firebase.firestore.CollectionReference
import dev.gitlive.firebase.firestore.FieldValue
import dev.gitlive.firebase.firestore.ServerTimestampBehavior
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FirebaseRepository(
    private val propertiesCollection: CollectionReference
) {

    private companion object

    suspend fun getUserProperties(): List<Property> = withContext(Dispatchers.Default) {
        val uid = getCurrentUserId() ?: return@withContext emptyList()
        FirestoreUsageGuard.recordRead("getUserProperties")
        val snapshot = propertiesCollection
            .where { "claimedBy" contains uid }
            .get()
        // Documents that are missing or fail to decode are skipped
        snapshot.documents.mapNotNull { doc ->
            if (doc.exists) {
                runCatching { doc.data<Property>(ServerTimestampBehavior.NONE) }.getOrNull()
            } else null
        }
    }

    suspend fun claimProperty(address: String, uid: String) {
        FirestoreUsageGuard.recordWrite("claimProperty")
        propertiesCollection.document(address).updateFields {
            "claimedBy" to FieldValue.arrayUnion(uid)
            "claimers" to FieldValue.arrayUnion(
                mapOf(
                    "userId" to uid,
                    "status" to "approved"
                )
            )
        }
    }

    suspend fun unclaimProperty(address: String, uid: String) {
        FirestoreUsageGuard.recordWrite("unclaimProperty")
        propertiesCollection.document(address).updateFields {
            "claimedBy" to FieldValue.arrayRemove(uid)
        }
    }

    suspend fun getProperty(address: String): Property? {
        FirestoreUsageGuard.recordRead("getProperty")
        val doc = propertiesCollection.document(address).get()
        return if (doc.exists) doc.data<Property>(ServerTimestampBehavior.NONE) else null
    }

    suspend fun addDuesPayment(address: String, payment: DuesPayment) {
        val property = getProperty(address) ?: return
        val updated = property.copy(duesPayments = property.duesPayments + payment)
        updateProperty(updated)
    }
}
