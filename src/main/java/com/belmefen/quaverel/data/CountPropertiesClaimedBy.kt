package com.belmefen.quaverel.data

/**
 * Counts the properties whose `claimedBy` array contains [uid], used for the account-
 * deletion impact summary. The read is recorded with the usage guard before querying.
 */
suspend fun FirebaseRepository.countPropertiesClaimedBy(uid: String): Int {
    // Recorded before the query runs, so a failed get still counts as a read against the guard.
    FirestoreUsageGuard.recordRead("getUserDeletionImpact.properties")
    return propertiesCollection
        .where { "claimedBy" contains uid }
        .get()
        .documents
        .size
}
