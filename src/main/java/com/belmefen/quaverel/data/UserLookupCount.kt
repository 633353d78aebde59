/*
 * Counts user lookup documents whose uid field equals the given uid, recording one read first; no
 * matches gives zero.
 */
package com.belmefen.quaverel.data

internal class UserLookupCount(
    private val repository: FirebaseRepository,
    private val uid: String,
) {
    suspend fun count(): Int {
        FirestoreUsageGuard.recordRead("getUserDeletionImpact.lookup")
        return repository.userLookupCollection
            .where { "uid" equalTo uid }
            .get()
            .documents
            .size
    }
}
