package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.HelpCategory
import com.belmefen.quaverel.model.HelpPost
import com.belmefen.quaverel.model.HelpPostReply
import com.belmefen.quaverel.model.HelpPostType
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.firestore.CollectionReference
import dev.gitlive.firebase.firestore.ServerTimestampBehavior
import dev.gitlive.firebase.firestore.firestore
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

class FirebaseRepository {
    private val helpPostsCollection: CollectionReference = Firebase.firestore.collection("help_posts")

    private companion object

    /**
     * Pre-generate the document ID so it can be included in the initial set.
     */
    @OptIn(ExperimentalUuidApi::class)
    suspend fun saveHelpPost(post: HelpPost): String {
        // Usage is recorded before the write, so a failed write still counts.
        FirestoreUsageGuard.recordWrite("saveHelpPost")
        val id = Uuid.random().toString()
        helpPostsCollection.document(id).set(post.copy(id = id))
        return id
    }

    // region Reply operations

    @OptIn(ExperimentalUuidApi::class)
    suspend fun addHelpPostReply(postId: String, reply: HelpPostReply) {
        // A blank id gets a random UUID. A caller-supplied id is kept as is, even if another reply
        // already uses it.
        val replyWithId = if (reply.id.isEmpty()) reply.copy(id = Uuid.random().toString()) else reply
        FirestoreUsageGuard.recordRead("addHelpPostReply")
        val doc = helpPostsCollection.document(postId).get()
        val currentReplies: List<HelpPostReply> = if (doc.exists) {
            // Missing or undecodable replies fall back to an empty list, so the update below then
            // stores only the new reply. NONE leaves pending server timestamps null while
            // decoding.
            runCatching { doc.data<HelpPost>(ServerTimestampBehavior.NONE).replies }.getOrNull() ?: emptyList()
        } else emptyList()
        FirestoreUsageGuard.recordWrite("addHelpPostReply")
        helpPostsCollection.document(postId).updateFields {
            "replies" to (currentReplies + replyWithId)
        }
    }

    suspend fun deleteHelpPostReply(postId: String, replyId: String, currentReplies: List<HelpPostReply>) {
        FirestoreUsageGuard.recordWrite("deleteHelpPostReply")
        // The replies field is rewritten from the caller's list, not the stored one. Every reply
        // matching replyId is dropped.
        helpPostsCollection.document(postId).updateFields {
            "replies" to currentReplies.filter { it.id != replyId }
        }
    }

    // endregion

    // region Update operations

    suspend fun updateHelpPost(postId: String, title: String, description: String, type: HelpPostType, category: HelpCategory) {
        FirestoreUsageGuard.recordWrite("updateHelpPost")
        // Enums are stored by name, so renaming a constant changes what gets written.
        helpPostsCollection.document(postId).updateFields {
            "title" to title
            "description" to description
            "helpType" to type.name
            "helpCategory" to category.name
        }
    }

    suspend fun updateHelpPostImage(postId: String, newUrl: String) {
        FirestoreUsageGuard.recordWrite("updateHelpPostImage")
        helpPostsCollection.document(postId).updateFields {
            "imageUrl" to newUrl
        }
    }

    // endregion
}
