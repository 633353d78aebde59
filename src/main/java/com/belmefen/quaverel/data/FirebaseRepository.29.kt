package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.EditLog
import com.belmefen.quaverel.model.Feedback
import com.belmefen.quaverel.model.Group
import com.belmefen.quaverel.model.HelpPost
import dev.gitlive.firebase.firestore.FirebaseFirestore
import dev.gitlive.firebase.firestore.ServerTimestampBehavior
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads feedback entries, groups, edit logs and help posts from their Firestore
 * collections, skipping documents that do not exist or fail to decode.
 */
class FirebaseRepository(
    private val database: FirebaseFirestore
) {
    private companion object

    private val editsCollection = database.collection("location_edits")
    private val groupsCollection = database.collection("location_groups")
    private val helpPostsCollection = database.collection("help_posts")
    private val feedbackCollection = database.collection("feedback")

    /**
     * Gets all feedback entries.
     */
    suspend fun getAllFeedback(): List<Feedback> = withContext(Dispatchers.Default) {
        // The read is recorded before the query runs, so it is counted even when the get throws,
        // and it counts once per call, not once per document.
        FirestoreUsageGuard.recordRead("getAllFeedback")
        val snapshot = feedbackCollection.get()
        snapshot.documents.mapNotNull {
            // An empty collection yields an empty list, never an error.
            if (!it.exists) return@mapNotNull null
            // A document that fails to decode is dropped, so one malformed entry cannot fail the
            // whole list.
            runCatching {
                // NONE reads server timestamps that are still pending as null, so the model must
                // accept a null there.
                it.data(Feedback.serializer(), serverTimestampBehavior = ServerTimestampBehavior.NONE)
            }.getOrNull()
        }
    }

    /**
     * Gets all groups.
     */
    suspend fun getAllGroups(): List<Group> = withContext(Dispatchers.Default) {
        FirestoreUsageGuard.recordRead("getAllGroups")
        val snapshot = groupsCollection.get()
        snapshot.documents.mapNotNull {
            if (!it.exists) return@mapNotNull null
            runCatching {
                it.data(Group.serializer(), serverTimestampBehavior = ServerTimestampBehavior.NONE)
            }.getOrNull()
        }
    }

    /**
     * Gets all edit logs.
     */
    suspend fun getAllEditLogs(): List<EditLog> = withContext(Dispatchers.Default) {
        FirestoreUsageGuard.recordRead("getAllEditLogs")
        val snapshot = editsCollection.get()
        snapshot.documents.mapNotNull {
            if (!it.exists) return@mapNotNull null
            runCatching {
                it.data(EditLog.serializer(), serverTimestampBehavior = ServerTimestampBehavior.NONE)
            }.getOrNull()
        }
    }

    /**
     * Gets all help posts.
     */
    suspend fun getAllHelpPosts(): List<HelpPost> = withContext(Dispatchers.Default) {
        FirestoreUsageGuard.recordRead("getAllHelpPosts")
        val snapshot = helpPostsCollection.get()
        snapshot.documents.mapNotNull {
            if (!it.exists) return@mapNotNull null
            runCatching {
                it.data(HelpPost.serializer(), serverTimestampBehavior = ServerTimestampBehavior.NONE)
            }.getOrNull()
        }
    }

}
