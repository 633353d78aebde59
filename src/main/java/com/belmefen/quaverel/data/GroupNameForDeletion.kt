package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.Group
import dev.gitlive.firebase.firestore.ServerTimestampBehavior

/**
 * Fetch the group's human-readable name for the user deletion impact summary.
 * The name is null when the group doc doesn't exist or can't be decoded.
 */
suspend fun FirebaseRepository.groupNameOrNull(groupId: String): Pair<String, String?> {
    // Counted before the read, so a failed get still registers as a read.
    FirestoreUsageGuard.recordRead("getUserDeletionImpact.groupName")
    val doc = groupsCollection.document(groupId).get()
    // A decode failure becomes null rather than aborting the impact summary; the id is returned
    // even then.
    val name = if (doc.exists) runCatching { doc.data<Group>(ServerTimestampBehavior.NONE).name }.getOrNull() else null
    return groupId to name
}
