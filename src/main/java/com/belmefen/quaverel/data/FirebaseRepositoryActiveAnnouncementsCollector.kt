/*
 * Turns each Firestore query snapshot into the announcements active at that moment, newest start
 * first, and emits that list downstream. Documents that are missing or fail to decode are dropped,
 * so one bad document does not end the flow.
 */
package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.Announcement
import dev.gitlive.firebase.firestore.QuerySnapshot
import dev.gitlive.firebase.firestore.ServerTimestampBehavior
import kotlin.time.Clock
import kotlinx.coroutines.flow.FlowCollector

/** Set up a flow collector to transform snapshots into a list of Announcements. */
internal class FirebaseRepositoryActiveAnnouncementsCollector(
    private val collector: FlowCollector<List<Announcement>>,
    private val repository: FirebaseRepository,
) : FlowCollector<QuerySnapshot> {
    override suspend fun emit(value: QuerySnapshot) {
        // Read once per snapshot so every announcement is tested against the same instant; with
        // start 1000 and expiry 2000, nowMs 1000 through 2000 keeps it.
        val nowMs = Clock.System.now().toEpochMilliseconds()
        val announcements = value
            .documents
            .mapNotNull { doc ->
                if (!doc.exists) {
                    null
                } else {
                    // runCatching turns any decode failure into null, which mapNotNull then drops.
                    repository.runCatching {
                        doc.data<Announcement>(ServerTimestampBehavior.NONE)
                    }.getOrNull()
                }
            }
            .filter { announcement ->
                announcement.startDate <= nowMs && announcement.expirationDate >= nowMs
            }
            .sortedWith(
                FirebaseRepositoryActiveAnnouncementsFlowComparator()
            )
        collector.emit(announcements)
    }
}
