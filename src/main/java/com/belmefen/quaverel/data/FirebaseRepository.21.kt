package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.AdminActionLog
import com.belmefen.quaverel.model.Group
import com.belmefen.quaverel.model.GroupPost
import com.belmefen.quaverel.model.Reply
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.firestore.firestore
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class FirebaseRepository {
    private val db = Firebase.firestore
    private val groupsCollection = db.collection("groups")
    private val adminActionsCollection = db.collection("adminActions")

    suspend fun getAllAdminActions(): List<AdminActionLog> = withContext(Dispatchers.Default) {
        // Counted as one read per call, whatever the number of documents returned.
        FirestoreUsageGuard.recordRead("getAllAdminActions")
        val snapshot = adminActionsCollection.get()
        // Missing or undecodable documents are skipped rather than failing the whole list.
        snapshot.documents.mapNotNull { doc ->
            if (doc.exists) runCatching { doc.data<AdminActionLog>() }.getOrNull() else null
        }
    }

    // --- Group Chat ---

    fun getGroupFlow(groupId: String): Flow<Group?> =
        guardedReads(
            groupsCollection.document(groupId).snapshots(),
            "getGroupFlow",
        ).map { doc ->
            doc.safeData<Group>()
        }.flowOn(Dispatchers.Default)

    // Reads the current posts first, then writes the whole list back with the new post appended.
    @OptIn(ExperimentalUuidApi::class)
    suspend fun addGroupPost(groupId: String, post: GroupPost) {
        // Only an empty id is replaced; a caller-supplied id is kept as is.
        val postWithId = if (post.id.isEmpty()) post.copy(id = Uuid.random().toString()) else post
        FirestoreUsageGuard.recordRead("addGroupPost")
        val docRef = groupsCollection.document(groupId)
        val snap = docRef.get()
        val currentPosts = if (snap.exists) {
            // A group that fails to decode counts as having no posts, so the write carries only
            // the new post.
            runCatching { snap.data<Group>().posts }.getOrNull() ?: emptyList()
        } else {
            emptyList()
        }
        FirestoreUsageGuard.recordWrite("addGroupPost")
        docRef.updateFields {
            "posts" to (currentPosts + postWithId)
        }
    }

    /**
     * Overwrites the stored posts with the caller's list, so currentPosts must be the latest
     * snapshot; posts missing from it are dropped from the document.
     */
    suspend fun deleteGroupPost(groupId: String, postId: String, currentPosts: List<GroupPost>) {
        FirestoreUsageGuard.recordWrite("deleteGroupPost")
        groupsCollection.document(groupId).updateFields {
            "posts" to currentPosts.filter { it.id != postId }
        }
    }

    suspend fun toggleGroupPostLike(groupId: String, postId: String, uid: String, currentPosts: List<GroupPost>) {
        FirestoreUsageGuard.recordWrite("toggleGroupPostLike")
        // An unknown postId leaves every post unchanged, yet the list is still written back.
        val updatedPosts = currentPosts.map { post ->
            if (post.id == postId) {
                // Toggles membership: likes [a, b] with uid a gives [b], with uid c gives [a, b,
                // c].
                val newLikes = if (post.likes.contains(uid)) post.likes - uid else post.likes + uid
                post.copy(likes = newLikes)
            } else {
                post
            }
        }
        groupsCollection.document(groupId).updateFields {
            "posts" to updatedPosts
        }
    }

    suspend fun updateGroupPostBody(groupId: String, postId: String, newBody: String, currentPosts: List<GroupPost>) {
        FirestoreUsageGuard.recordWrite("updateGroupPostBody")
        val updatedPosts = currentPosts.map { post ->
            if (post.id == postId) post.copy(body = newBody) else post
        }
        groupsCollection.document(groupId).updateFields {
            "posts" to updatedPosts
        }
    }

    suspend fun updateGroupPostReplyLikes(
        groupId: String,
        postId: String,
        updatedReplies: List<com.belmefen.quaverel.model.Reply>,
        currentPosts: List<GroupPost>,
    ) {
        FirestoreUsageGuard.recordWrite("updateGroupPostReplyLikes")
        // Replaces the post's whole replies list, so updatedReplies must hold every reply, not
        // just the changed ones.
        val updatedPosts = currentPosts.map { post ->
            if (post.id == postId) post.copy(replies = updatedReplies) else post
        }
        groupsCollection.document(groupId).updateFields {
            "posts" to updatedPosts
        }
    }

    @OptIn(ExperimentalUuidApi::class)
    suspend fun addGroupPostReply(
        groupId: String,
        postId: String,
        reply: com.belmefen.quaverel.model.Reply,
        currentPosts: List<GroupPost>,
    ) {
        FirestoreUsageGuard.recordWrite("addGroupPostReply")
        // Ids are assigned here, before the reply is stored, so later edits can find it by id.
        val replyWithId = if (reply.id.isEmpty()) reply.copy(id = Uuid.random().toString()) else reply
        val updatedPosts = currentPosts.map { post ->
            if (post.id == postId) post.copy(replies = post.replies + replyWithId) else post
        }
        groupsCollection.document(groupId).updateFields {
            "posts" to updatedPosts
        }
    }

    private companion object
}
