/*
 * Returns the help posts a user created, fetched with one query on createdBy and decoded as
 * HelpPost.
 */
package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.HelpPost

import dev.gitlive.firebase.firestore.ServerTimestampBehavior

internal suspend fun FirebaseRepository.createdHelpPosts(uid: String): List<HelpPost> {
    // The read is recorded before querying, so a failed query still counts as a read.
    FirestoreUsageGuard.recordRead("getUserDeletionImpact.createdHelpPosts")
    return helpPostsCollection
        .where { "createdBy" equalTo uid }
        .get()
        .documents
        // Documents that fail to decode are skipped
        .mapNotNull { runCatching { it.data<HelpPost>(ServerTimestampBehavior.NONE) }.getOrNull() }
}
