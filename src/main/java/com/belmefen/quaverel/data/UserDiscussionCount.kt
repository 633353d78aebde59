/*
 * Counts the discussions a user created; any failure in recording or querying yields 0 instead of
 * throwing.
 */
package com.belmefen.quaverel.data

internal suspend fun FirebaseRepository.discussionCount(uid: String): Int = runCatching {
    FirestoreUsageGuard.recordRead("getUserDeletionImpact.discussions")
    discussionsCollection
        .where { "createdBy" equalTo uid }
        .get()
        .documents
        .size
}.getOrDefault(0)
