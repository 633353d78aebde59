package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.FlagStatus
import com.belmefen.quaverel.model.Group
import com.belmefen.quaverel.model.GroupPost
import dev.gitlive.firebase.firestore.FieldValue
import dev.gitlive.firebase.firestore.FieldsAndValuesUpdateDSL
import dev.gitlive.firebase.firestore.Filter
import dev.gitlive.firebase.firestore.FilterBuilder
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

// Private helpers that build Firestore field updates and where-filters
// for the repository's writes and queries.
class FirebaseRepository {
    // ── Discussions ───────────────────────────────────────────────────────────

    @OptIn(ExperimentalTime::class)
    private fun markDiscussionResolvedFields(message: String, updateFields: FieldsAndValuesUpdateDSL): Unit = with(updateFields) {
        "status" to "resolved"
        "resolvedMessage" to message
        "resolvedAt" to Clock.System.now().toEpochMilliseconds()
    }

    /**
     * Only the message changes; status and resolvedAt keep their values.
     */
    private fun updateResolvedMessageFields(message: String, updateFields: FieldsAndValuesUpdateDSL): Unit = with(updateFields) {
        "resolvedMessage" to message
    }

    private fun updateDiscussionContentFields(title: String, description: String, updateFields: FieldsAndValuesUpdateDSL): Unit = with(updateFields) {
        "title" to title
        "description" to description
    }

    private fun updateNotifyOnReplyFields(notify: Boolean, updateFields: FieldsAndValuesUpdateDSL): Unit = with(updateFields) {
        "notifyOnReply" to notify
    }

    /**
     * arrayUnion and arrayRemove are applied on the server, so likes from different users do not
     * overwrite each other. Liking twice keeps one entry, and unliking an absent uid changes
     * nothing.
     */
    private fun updateDiscussionLikesFields(liked: Boolean, uid: String, updateFields: FieldsAndValuesUpdateDSL): Unit = with(updateFields) {
        "likes" to (if (liked) FieldValue.arrayUnion(uid) else FieldValue.arrayRemove(uid))
    }

    /**
     * The whole replies array is replaced by the caller's list, so that list must hold every
     * reply, not only the changed one.
     */
    private fun updateReplyLikesFields(updatedReplies: List<Any?>, updateFields: FieldsAndValuesUpdateDSL): Unit = with(updateFields) {
        "replies" to updatedReplies
    }

    /**
     * This overwrites status outright, so whether the discussion was active or resolved is lost.
     */
    private fun hideDiscussionFields(updateFields: FieldsAndValuesUpdateDSL): Unit = with(updateFields) {
        "status" to "hidden"
    }

    /**
     * This always writes "active", because hiding overwrote the earlier status. A discussion that
     * was resolved and then hidden comes back as active.
     */
    private fun unhideDiscussionFields(updateFields: FieldsAndValuesUpdateDSL): Unit = with(updateFields) {
        "status" to "active"
    }

    private fun hideReplyFields(updatedReplies: List<Any?>, updateFields: FieldsAndValuesUpdateDSL): Unit = with(updateFields) {
        "replies" to updatedReplies
    }

    private fun unhideReplyFields(updatedReplies: List<Any?>, updateFields: FieldsAndValuesUpdateDSL): Unit = with(updateFields) {
        "replies" to updatedReplies
    }

    private fun getMyFlagsFlowFilter(uid: String, whereBuilder: FilterBuilder): Filter = with(whereBuilder) { "flaggedBy" equalTo uid }

    private fun updateFlagReasonFields(reason: String, updateFields: FieldsAndValuesUpdateDSL): Unit = with(updateFields) {
        "reason" to reason
    }

    private fun resolveFlagsFields(status: FlagStatus, resolvedNote: String, updateFields: FieldsAndValuesUpdateDSL): Unit = with(updateFields) {
        "status" to status
        "resolvedNote" to resolvedNote
    }

    // ── Discussion images ─────────────────────────────────────────────────────

    private fun setDiscussionImageUrlFields(newUrl: String, updateFields: FieldsAndValuesUpdateDSL): Unit = with(updateFields) {
        "imageUrl" to newUrl
    }

    // ── Group posts ───────────────────────────────────────────────────────────
    private fun addGroupPostFields(currentPosts: List<GroupPost>, postWithId: GroupPost, updateFields: FieldsAndValuesUpdateDSL): Unit = with(updateFields) {
        "posts" to (currentPosts + postWithId)
    }

    /**
     * Every post with that id is dropped. An unknown id rewrites the array unchanged.
     */
    private fun deleteGroupPostFields(currentPosts: List<GroupPost>, postId: String, updateFields: FieldsAndValuesUpdateDSL): Unit = with(updateFields) {
        "posts" to currentPosts.filter { it.id != postId }
    }

    /**
     * The posts array is replaced wholesale, so updatedPosts must carry every post in the group.
     */
    private fun toggleGroupPostLikeFields(updatedPosts: List<GroupPost>, updateFields: FieldsAndValuesUpdateDSL): Unit = with(updateFields) {
        "posts" to updatedPosts
    }

    private fun updateGroupPostBodyFields(updatedPosts: List<GroupPost>, updateFields: FieldsAndValuesUpdateDSL): Unit = with(updateFields) {
        "posts" to updatedPosts
    }

    private fun updateGroupPostReplyLikesFields(updatedPosts: List<GroupPost>, updateFields: FieldsAndValuesUpdateDSL): Unit = with(updateFields) {
        "posts" to updatedPosts
    }

    private fun addGroupPostReplyFields(updatedPosts: List<GroupPost>, updateFields: FieldsAndValuesUpdateDSL): Unit = with(updateFields) {
        "posts" to updatedPosts
    }

    private fun deleteGroupPostReplyFields(updatedPosts: List<GroupPost>, updateFields: FieldsAndValuesUpdateDSL): Unit = with(updateFields) {
        "posts" to updatedPosts
    }

    /**
     * A null postId stores null in pinnedPostId, which clears the pin.
     */
    private fun setGroupPinnedPostFields(postId: String?, updateFields: FieldsAndValuesUpdateDSL): Unit = with(updateFields) {
        "pinnedPostId" to postId
    }

    // ── Groups ────────────────────────────────────────────────────────────────
    private fun getMyCreatedGroupsFlowFilter(uid: String, whereBuilder: FilterBuilder): Filter = with(whereBuilder) { "createdBy" equalTo uid }

    private fun archiveAndDeleteGroupFilterFirst(group: Group, whereBuilder: FilterBuilder): Filter = with(whereBuilder) { "groupId" equalTo group.id }

    /**
     * This uses the same groupId match as the first filter, so both queries select the same
     * group's documents.
     */
    private fun archiveAndDeleteGroupFilterSecond(group: Group, whereBuilder: FilterBuilder): Filter = with(whereBuilder) { "groupId" equalTo group.id }

    // ── Group images ──────────────────────────────────────────────────────────

    private fun setGroupImageUrlFields(newUrl: String, updateFields: FieldsAndValuesUpdateDSL): Unit = with(updateFields) {
        "imageUrl" to newUrl
    }

    /**
     * Offsets and scale are stored as given, with no clamping, so callers must keep scale
     * positive.
     */
    private fun setGroupImageTransformFields(
        offsetX: Float,
        offsetY: Float,
        scale: Float,
        updateFields: FieldsAndValuesUpdateDSL,
    ): Unit = with(updateFields) {
        "imageOffsetX" to offsetX
        "imageOffsetY" to offsetY
        "imageScale" to scale
    }

}
