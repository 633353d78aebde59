package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.PropertiesSyncResult
import com.belmefen.quaverel.model.PropertyResident
import com.belmefen.quaverel.model.PropertyResidentsSyncResult
import com.belmefen.quaverel.model.UserDevice
import com.belmefen.quaverel.model.UserProfile
import com.belmefen.quaverel.model.UserRole
import dev.gitlive.firebase.firestore.FieldValue
import dev.gitlive.firebase.firestore.ServerTimestampBehavior
import dev.gitlive.firebase.firestore.Timestamp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class FirebaseRepository {
    private val firestore = FirebaseManager.firestore
    private val usersCollection = firestore.collection("users")
    internal val propertyResidentsCollection = firestore.collection("property_residents")
    private val propertiesMetaDoc = firestore.collection("properties_meta").document("metadata")

    suspend fun getAllUsers(): List<UserProfile> = withContext(Dispatchers.Default) {
        // Recorded before the fetch, so a failed read is still counted.
        FirestoreUsageGuard.recordRead("getAllUsers")
        val snapshot = usersCollection.get()
        snapshot.documents.mapNotNull { document ->
            if (!document.exists) {
                null
            } else {
                // With NONE, timestamps still pending on the server read as null.
                val profile = document.data<UserProfile>(ServerTimestampBehavior.NONE)
                // The document id is the profile id
                profile.copy(id = document.id)
            }
        }
    }

    suspend fun getAdmins(): List<UserProfile> {
        // Counts both admin roles, at the cost of reading every user.
        return getAllUsers().filter { it.role == UserRole.ADMIN || it.role == UserRole.SUPERADMIN }
    }

    fun getAllUsersFlow(): Flow<List<Pair<UserProfile, Map<String, UserDevice>>>> {
        return guardedReads(
            usersCollection.snapshots(),
            "getAllUsersFlow"
        )
            .map { snapshot ->
                snapshot.documents.mapNotNull { document ->
                    if (!document.exists) return@mapNotNull null
                    val profile = document.data<UserProfile>(ServerTimestampBehavior.NONE)
                    val normalized = profile.copy(id = document.id)
                    normalized to normalized.devices
                }
            }
            .flowOn(Dispatchers.Default)
    }

    suspend fun getPropertiesLastUpdated(): Long? {
        FirestoreUsageGuard.recordRead("getPropertiesLastUpdated")
        val document = propertiesMetaDoc.get()
        if (!document.exists) return null
        val timestamp = document.get<Timestamp>(
            "lastUpdated",
            ServerTimestampBehavior.ESTIMATE
        )
        // ESTIMATE gives a local estimate instead of null while a server timestamp is still
        // pending.
        return timestamp.seconds
    }

    suspend fun getPropertiesChangedAfter(afterSeconds: Long): PropertiesSyncResult =
        withContext(Dispatchers.Default) {
            FirestoreUsageGuard.recordRead("getPropertiesChangedAfter")

            // Strict greaterThan with zero nanoseconds still returns documents written later in
            // the same second, so with afterSeconds = 100 a document stamped 100.4 comes back
            // again on the next sync.
            val cutoff = Timestamp(seconds = afterSeconds, nanoseconds = 0)
            val snapshot = propertiesCollection
                .where { field("updatedAt") greaterThan cutoff }
                .get()

            val properties = snapshot.documents.map { document ->
                val cacheProperty = document.data<CacheProperty>(ServerTimestampBehavior.ESTIMATE)
                cacheProperty.toProperty(fallbackAddress = document.id)
            }

            // Null when nothing changed, so the caller can keep its previous cutoff. Only whole
            // seconds are kept, which is why the cutoff above re-reads within that second.
            val maxUpdatedAt = snapshot.documents.mapNotNull { document ->
                val raw = document.get<Timestamp?>("updatedAt", ServerTimestampBehavior.ESTIMATE)
                raw?.seconds
            }.maxOrNull()

            PropertiesSyncResult(properties = properties, maxUpdatedAt = maxUpdatedAt)
        }

    suspend fun getPropertyResidentsChangedAfter(afterSeconds: Long): PropertyResidentsSyncResult =
        withContext(Dispatchers.Default) {
            FirestoreUsageGuard.recordRead("getPropertyResidentsChangedAfter")

            val cutoff = Timestamp(seconds = afterSeconds, nanoseconds = 0)
            val snapshot = propertyResidentsCollection
                .where { field("updatedAt") greaterThan cutoff }
                .get()

            val residents = snapshot.documents.map { doc ->
                val data = doc.data<Map<String, kotlinx.serialization.json.JsonElement>>(
                    ServerTimestampBehavior.ESTIMATE
                )
                doc.id to data
            }

            val maxUpdatedAt = snapshot.documents.mapNotNull { doc ->
                val raw = doc.get<Timestamp?>("updatedAt", ServerTimestampBehavior.ESTIMATE)
                raw?.seconds
            }.maxOrNull()

            PropertyResidentsSyncResult(residents = residents, maxUpdatedAt = maxUpdatedAt)
        }

    suspend fun updatePropertyResident(resident: PropertyResident) {
        FirestoreUsageGuard.recordWrite("updatePropertyResident")

        // The address is the document id, so a second resident with the same address overwrites
        // the first.
        val docRef = propertyResidentsCollection.document(resident.address)

        val residentData = mapOf(
            "lastName" to resident.lastName,
            "residents" to resident.residents,
            "updatedAt" to FieldValue.serverTimestamp
        )

        // Without merge this replaces the whole document, so any field not listed in residentData
        // is dropped.
        docRef.set(residentData)
    }
}
