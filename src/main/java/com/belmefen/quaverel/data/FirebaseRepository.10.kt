package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.Announcement
import com.belmefen.quaverel.model.ShortTermRental
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

@OptIn(ExperimentalTime::class)
class FirebaseRepository {

    suspend fun saveShortTermRentals(items: List<ShortTermRental>) {
        FirestoreUsageGuard.recordWrite("saveShortTermRentals")
        // merge = false replaces the whole document, so rentals absent from items are dropped and
        // an empty list clears it.
        strsMetaDoc.set(StrsMetaDocData(items), merge = false)
    }

    // ── Announcements ─────────────────────────────────────────────────────────

    /** Returns announcements where startDate <= now <= expirationDate. */
    suspend fun getActiveAnnouncements(): List<Announcement> = withContext(Dispatchers.Default) {
        FirestoreUsageGuard.recordRead("getActiveAnnouncements")
        val now = Clock.System.now().toEpochMilliseconds()
        // Both date bounds are inclusive.
        announcementsCollection.get().documents
            .mapNotNull { doc -> doc.takeIf { it.exists }?.let { runCatching { it.data<Announcement>() }.getOrNull() } }
            .filter { it.startDate <= now && it.expirationDate >= now }
            .sortedByDescending { it.startDate }
    }

    /** Real-time flow of announcements active right now. Emits a fresh list on every Firestore change. */
    fun getActiveAnnouncementsFlow(): Flow<List<Announcement>> =
        announcementsCollection.snapshots()
            .guardedReads("getActiveAnnouncementsFlow")
            .map { snapshot ->
                val now = Clock.System.now().toEpochMilliseconds()
                // now is taken per snapshot, so an announcement that expires or starts between
                // Firestore changes keeps its old status until the next emission.
                snapshot.documents
                    .mapNotNull { doc -> doc.takeIf { it.exists }?.let { runCatching { it.data<Announcement>() }.getOrNull() } }
                    .filter { it.startDate <= now && it.expirationDate >= now }
                    .sortedByDescending { it.startDate }
            }
            .flowOn(Dispatchers.Default)

    /** Returns all announcements regardless of date. */
    suspend fun getAllAnnouncements(): List<Announcement> = withContext(Dispatchers.Default) {
        FirestoreUsageGuard.recordRead("getAllAnnouncements")
        // Without runCatching, one document that fails to decode makes the whole call fail,
        // whereas the active lists skip it.
        announcementsCollection.get().documents
            .mapNotNull { doc -> doc.takeIf { it.exists }?.data<Announcement>() }
            .sortedByDescending { it.startDate }
    }
}
