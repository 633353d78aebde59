/*
 * Lists the groups whose memberIds array contains the user, logging one read with the usage guard
 * before the query.
 */
package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.Group
import dev.gitlive.firebase.firestore.ServerTimestampBehavior

suspend fun FirebaseRepository.memberOfGroups(uid: String): List<Group> {
    FirestoreUsageGuard.recordRead("getUserDeletionImpact.memberOfGroups")
    // Decoding with behavior NONE gives null for server timestamps that are still pending.
    return groupsCollection
        .where { "memberIds" contains uid }
        .get()
        .documents.mapNotNull {
            // Documents that fail to decode are skipped
            runCatching { it.data(Group.serializer(), ServerTimestampBehavior.NONE) }.getOrNull()
        }
}
