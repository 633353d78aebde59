/*
 * Counts announcements whose createdBy equals uid, recording one read with the usage guard before
 * querying.
 */
package com.belmefen.quaverel.data

internal suspend fun FirebaseRepository.countAnnouncementsCreatedBy(uid: String): Int {
    FirestoreUsageGuard.recordRead("getUserDeletionImpact.announcements")
    val query = announcementsCollection.where { "createdBy" equalTo uid }
    // Fetches every matching document and counts them in the app.
    return query.get().documents.size
}
