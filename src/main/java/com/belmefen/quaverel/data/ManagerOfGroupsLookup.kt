/*
 * Fetches every group whose managerIds array contains the given uid, and logs one read under a
 * deletion-impact label before the query runs.
 */
package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.Group
import dev.gitlive.firebase.firestore.ServerTimestampBehavior

internal class ManagerOfGroupsLookup(
    private val repository: FirebaseRepository,
    private val uid: String,
) {
    suspend fun lookup(): List<Group> {
        FirestoreUsageGuard.recordRead("getUserDeletionImpact.managerOfGroups")
        // With NONE, pending server timestamps decode as null rather than as an estimate.
        return repository.groupsCollection
            .where { "managerIds" contains uid }
            .get()
            .documents
            .mapNotNull { document ->
                // Documents that fail to decode are skipped
                runCatching { document.data<Group>(ServerTimestampBehavior.NONE) }.getOrNull()
            }
    }
}
