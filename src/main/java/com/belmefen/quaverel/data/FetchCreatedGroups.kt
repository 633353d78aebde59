/*
 * Loads groups whose createdBy equals uid as Group objects, recording one read with the usage
 * guard before the query.
 */
package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.Group
import dev.gitlive.firebase.firestore.ServerTimestampBehavior

internal suspend fun FirebaseRepository.fetchCreatedGroups(uid: String): List<Group> {
    FirestoreUsageGuard.recordRead("getUserDeletionImpact.createdGroups")
    val query = groupsCollection.where { "createdBy" equalTo uid }
    return query.get().documents.mapNotNull { document ->
        runCatching { document.data<Group>(ServerTimestampBehavior.NONE) }.getOrNull()
    }
}
