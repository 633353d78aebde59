/*
 * Counts a user's messages by fetching the whole collection and counting its documents.
 */
package com.belmefen.quaverel.data

suspend fun FirebaseRepository.countUserMessages(uid: String): Int {
    FirestoreUsageGuard.recordRead("getUserDeletionImpact.messages")
    return userMessagesCollection(uid).get().documents.size
}
