package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.GroupJoinRequest
import dev.gitlive.firebase.firestore.ServerTimestampBehavior

/**
 * Snapshot read of a user's join requests for the user deletion impact summary.
 * Docs that can't be decoded are skipped.
 */
suspend fun FirebaseRepository.joinRequestsForUser(uid: String): List<GroupJoinRequest> {
    // Recorded once per query, not per returned document.
    FirestoreUsageGuard.recordRead("getUserDeletionImpact.joinRequests")
    val snapshot = groupJoinRequestsCollection
        .where { "requestedBy" equalTo uid }
        .get()
    return snapshot.documents.mapNotNull {
        // One malformed request is dropped instead of failing the whole list, so the summary may
        // undercount.
        runCatching { it.data<GroupJoinRequest>(ServerTimestampBehavior.NONE) }.getOrNull()
    }
}
