package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.ArchivedHelpPost
import com.belmefen.quaverel.model.Feedback
import com.belmefen.quaverel.model.HelpItemStatus
import com.belmefen.quaverel.model.HelpPost
import dev.gitlive.firebase.firestore.CollectionReference
import dev.gitlive.firebase.firestore.ServerTimestampBehavior
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

class FirebaseRepository(
    private val archivedFulfilledHelpPostsCollection: CollectionReference,
    internal val helpPostsCollection: CollectionReference,
    private val feedbackCollection: CollectionReference
) {
    private companion object

    suspend fun deleteHelpPost(id: String) {
        FirestoreUsageGuard.recordWrite("deleteHelpPost")
        helpPostsCollection.document(id).delete()
    }

    suspend fun saveFeedback(feedback: Feedback) {
        FirestoreUsageGuard.recordWrite("saveFeedback")
        // set replaces any feedback already stored under the same id.
        feedbackCollection.document(feedback.id).set(feedback)
    }

    suspend fun deleteFeedback(id: String) {
        FirestoreUsageGuard.recordWrite("deleteFeedback")
        feedbackCollection.document(id).delete()
    }

    // Archives the post as fulfilled, then removes it from the active help posts.
    @OptIn(ExperimentalTime::class)
    suspend fun closeHelpPost(post: HelpPost) {
        // Archive before deleting. If the delete fails, the post sits in both collections instead
        // of being lost. Reusing post.id means a retry overwrites the same archive entry.
        FirestoreUsageGuard.recordWrite("closeHelpPost.archive")
        archivedFulfilledHelpPostsCollection
            .document(post.id)
            .set(
                ArchivedHelpPost(
                    post.copy(status = HelpItemStatus.FULFILLED),
                    Clock.System.now().toEpochMilliseconds()
                )
            )
        FirestoreUsageGuard.recordWrite("closeHelpPost.delete")
        helpPostsCollection.document(post.id).delete()
    }

    suspend fun getArchivedHelpPosts(): List<ArchivedHelpPost> {
        // This counts one read per call, however many documents come back. It is recorded before
        // the query, so failed reads are counted too.
        FirestoreUsageGuard.recordRead("getArchivedHelpPosts")
        return archivedFulfilledHelpPostsCollection
            .get()
            .documents
            .mapNotNull { doc ->
                try {
                    // Documents that fail to decode are logged and skipped, so the list can be
                    // shorter than the collection.
                    doc.data<ArchivedHelpPost>(ServerTimestampBehavior.NONE)
                } catch (e: Exception) {
                    println("FirebaseRepository: failed to decode archived help post ${doc.id}: $e")
                    null
                }
            }
    }

}
