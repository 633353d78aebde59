package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.DeletedUserArchive
import com.belmefen.quaverel.model.EngagementAction
import com.belmefen.quaverel.model.EngagementRecord
import com.belmefen.quaverel.model.UserProfile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

class FirebaseRepository {
    private val usersCollection = firestore.collection("users")
    private val archivedDeletedUsersCollection = firestore.collection("archivedDeletedUsers")

    // Archives the profile first, then removes the user document.
    @OptIn(ExperimentalTime::class)
    suspend fun deleteUser(profile: UserProfile) {
        // A failed archive write is rethrown before the delete step, so the user document is never
        // removed without an archive entry.
        try {
            FirestoreUsageGuard.recordWrite("deleteUser.archive")
            // Without a signed-in user, the deleter is stored as an empty string.
            val deletedByUid = getCurrentUserId() ?: ""
            val archiveEntry = DeletedUserArchive(
                originalUid = profile.uid,
                firstName = profile.firstName,
                lastName = profile.lastName,
                claimedProperties = profile.claimedProperties,
                deletedAt = Clock.System.now().toEpochMilliseconds(),
                deletedByUid = deletedByUid
            )
            // Keyed by the original uid, so deleting the same uid again overwrites the earlier
            // archive entry.
            archivedDeletedUsersCollection.document(profile.uid).set(archiveEntry)
        } catch (e: Exception) {
            println("deleteUser(${profile.uid}): ARCHIVE WRITE FAILED: $e")
            throw e
        }
        try {
            FirestoreUsageGuard.recordWrite("deleteUser.delete")
            usersCollection.document(profile.uid).delete()
        } catch (e: Exception) {
            println("deleteUser(${profile.uid}): DELETE FAILED: $e")
            throw e
        }
    }

    @OptIn(ExperimentalTime::class)
    suspend fun recordDevice(
        profile: UserProfile,
        installId: String,
        deviceName: String,
        fcmToken: String?
    ) {
        FirestoreUsageGuard.recordWrite("recordDevice")
        // Stored as an ISO-8601 string, unlike the epoch-millisecond timestamps elsewhere.
        val now = Clock.System.now().toString()
        userDoc(profile.uid).updateFields {
            "deviceId" to installId
            "deviceName" to deviceName
            "lastSeen" to now
            // A null token leaves any stored fcmToken unchanged instead of clearing it.
            if (fcmToken != null) "fcmToken" to fcmToken
        }
    }

    @OptIn(ExperimentalUuidApi::class, ExperimentalTime::class)
    suspend fun awardPoints(uid: String, action: EngagementAction) {
        FirestoreUsageGuard.recordWrite("awardPoints")
        // A fresh random id per call means repeated awards for one action add separate records.
        val id = Uuid.random().toString()
        userEngagementsCollection(uid).document(id).set(
            EngagementRecord(
                id = id,
                action = action,
                awardedAt = Clock.System.now().toEpochMilliseconds()
            )
        )
    }

    @OptIn(ExperimentalTime::class)
    fun getEngagementsFlow(uid: String): Flow<List<EngagementRecord>> =
        guardedReads(userEngagementsCollection(uid).snapshots(), "getEngagementsFlow")
            .map { snapshot -> snapshot.documents.map { it.data<EngagementRecord>() }.sortedByDescending { it.awardedAt } }
            .flowOn(Dispatchers.Default)
}
