package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.Group
import com.belmefen.quaverel.model.GroupPost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class FirebaseRepository {
    private val groupsCollection = db.collection("Groups")

    // ── Group Posts (stored as array in Group doc) ────────────────────────────
    // Post replies — updated array passed directly
    suspend fun deleteGroupPostReply(groupId: String, postId: String, replyId: String, currentPosts: List<GroupPost>) {
        // Counted before the write, even if it later fails.
        FirestoreUsageGuard.recordWrite("deleteGroupPostReply")
        // An unmatched postId or replyId still writes the unchanged list.
        val updatedPosts = currentPosts.map { post ->
            if (post.id == postId) post.copy(replies = post.replies.filter { it.id != replyId }) else post
        }
        // The stored array is replaced by currentPosts minus the reply, so the caller's list must
        // reflect the latest document.
        groupsCollection.document(groupId).updateFields {
            "groupPosts" to updatedPosts.map { it.toFirestoreMap() }
        }
    }

    // ── Group Pinned Post ────────────────────────────────────────────────────
    suspend fun setGroupPinnedPost(groupId: String, postId: String) {
        FirestoreUsageGuard.recordWrite("setGroupPinnedPost")
        groupsCollection.document(groupId).updateFields {
            "pinnedPostId" to postId
        }
    }

    // ── Groups ────────────────────────────────────────────────────────────────
    fun getGroupsFlow(): Flow<List<Group>> =
        groupsCollection.snapshots()
            .guardedReads("getGroupsFlow")
            .map { snapshot -> snapshot.documents.mapNotNull { runCatching { it.decode<Group>().copy(id = it.id) }.getOrNull() } }
            .flowOn(Dispatchers.Default)

    fun getMyCreatedGroupsFlow(uid: String): Flow<List<Group>> =
        groupsCollection.where { "createdBy" equalTo uid }.snapshots()
            .guardedReads("getMyCreatedGroupsFlow")
            .map { snapshot -> snapshot.documents.mapNotNull { runCatching { it.decode<Group>().copy(id = it.id) }.getOrNull() } }
            .flowOn(Dispatchers.Default)

    suspend fun updateGroup(group: Group) {
        FirestoreUsageGuard.recordWrite("updateGroup")
        // set() replaces the entire document at group.id with this object.
        groupsCollection.document(group.id).set(group)
    }

}
