package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.GroupJoinRequest
import com.belmefen.quaverel.model.HelpCategory
import com.belmefen.quaverel.model.HelpPostReply
import com.belmefen.quaverel.model.HelpPostType
import dev.gitlive.firebase.firestore.FieldValue
import dev.gitlive.firebase.firestore.FieldsAndValuesUpdateDSL
import kotlinx.coroutines.flow.Flow

// Builds Firestore field updates and query filters for discussion images, group join
// requests, group membership, help posts and message read state.
class FirebaseRepository {
    private val db = FirebaseModule.database

    /**
     * Nothing is written until the returned block is applied to a document update.
     */
    fun setDiscussionImageTransform(offsetX: Float, offsetY: Float, scale: Float): FieldsAndValuesUpdateDSL.() -> Unit {
        return {
            "imageOffsetX" to offsetX
            "imageOffsetY" to offsetY
            "imageScale" to scale
        }
    }

    // --- Group Join Request Flows ---
    fun getMyJoinRequestsFlow(uid: String): Flow<List<GroupJoinRequest>> {
        return db.collectionWhereFlow("group_join_requests") { "requestedBy" equalTo uid }
    }

    fun getJoinRequestsForGroupFlow(groupId: String): Flow<List<GroupJoinRequest>> {
        return db.collectionWhereFlow("group_join_requests") { "groupId" equalTo groupId }
    }
    
    /**
     * arrayUnion adds the id only if absent, so approving twice leaves one entry. The join request
     * itself is not touched here.
     */
    fun approveJoinRequest(userId: String): FieldsAndValuesUpdateDSL.() -> Unit {
        return { "memberIds" to FieldValue.arrayUnion(userId) }
    }
    
    fun removeGroupMember(userId: String): FieldsAndValuesUpdateDSL.() -> Unit {
        return { "memberIds" to FieldValue.arrayRemove(userId) }
    }

    /**
     * Removes the uid from both members and managers in one update. arrayRemove ignores ids that
     * are not present.
     */
    fun leaveGroup(uid: String): FieldsAndValuesUpdateDSL.() -> Unit {
        return {
            "memberIds" to FieldValue.arrayRemove(uid)
            "managerIds" to FieldValue.arrayRemove(uid)
        }
    }

    // --- Help post helpers ---
    fun addHelpPostReply(
        currentReplies: List<HelpPostReply>,
        replyWithId: HelpPostReply
    ): FieldsAndValuesUpdateDSL.() -> Unit =
        { "replies" to (currentReplies + replyWithId) }

    /**
     * Both reply helpers write the whole replies array from the caller's list, so the stored
     * result only matches what the caller read in currentReplies.
     */
    fun deleteHelpPostReply(
        currentReplies: List<HelpPostReply>,
        replyId: String
    ): FieldsAndValuesUpdateDSL.() -> Unit {
        return {
            // Drops every reply with this id. An unknown id rewrites the list unchanged.
            val updated = currentReplies.filter { it.id != replyId }
            "replies" to updated
        }
    }

    fun updateHelpPost(
        title: String,
        description: String,
        type: HelpPostType,
        category: HelpCategory
    ): FieldsAndValuesUpdateDSL.() -> Unit =
        {
            "title" to title
            "description" to description
            "type" to type
            "category" to category
        }

    fun updateHelpPostImage(newUrl: String): FieldsAndValuesUpdateDSL.() -> Unit =
        { "imageUrl" to newUrl }

    // --- Message helpers ---
    fun markMessageRead(): FieldsAndValuesUpdateDSL.() -> Unit =
        { "isRead" to true }

    private companion object
}
