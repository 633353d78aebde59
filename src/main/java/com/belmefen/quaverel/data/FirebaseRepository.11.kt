package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.Announcement
import dev.gitlive.firebase.firestore.CollectionReference
import kotlin.time.Clock
import kotlin.uuid.Uuid

class FirebaseRepository {
    internal val announcementsCollection: CollectionReference

    @OptIn(kotlin.uuid.ExperimentalUuidApi::class)
    suspend fun saveAnnouncement(announcement: Announcement): String {
        // Counted before the write, so a failed write still counts.
        FirestoreUsageGuard.recordWrite("saveAnnouncement")
        val id = Uuid.random().toString()
        // The stored id field always matches the document key; any id already on the announcement
        // is replaced.
        val new = announcement.copy(id = id)
        announcementsCollection.document(id).set(new)
        return id
    }

    suspend fun updateAnnouncement(announcement: Announcement) {
        FirestoreUsageGuard.recordWrite("updateAnnouncement")
        // The caller's updatedAt is always overwritten with the current time.
        val safe = announcement.copy(updatedAt = Clock.System.now().toEpochMilliseconds())
        // Merge so fields missing from this copy are not wiped on the stored document
        announcementsCollection.document(announcement.id).set(safe, merge = true)
    }

    suspend fun deleteAnnouncement(id: String) {
        FirestoreUsageGuard.recordWrite("deleteAnnouncement")
        announcementsCollection.document(id).delete()
    }

    private companion object
}
