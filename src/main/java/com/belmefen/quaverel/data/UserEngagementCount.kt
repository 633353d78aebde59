/*
 * Counts the user's engagement documents; unlike discussionCount, any failure reaches the caller.
 */
package com.belmefen.quaverel.data

internal suspend fun FirebaseRepository.engagementCount(uid: String): Int {
    FirestoreUsageGuard.recordRead("getUserDeletionImpact.engagements")
    return userEngagementsCollection(uid).get().documents.size
}
