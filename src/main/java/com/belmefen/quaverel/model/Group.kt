package com.belmefen.quaverel.model

import kotlin.time.Clock
import kotlinx.serialization.Serializable

@Serializable
data class Group(
    val id: String = "",
    val name: String = "",
    val description: String = "",
    val createdBy: String = "",
    val createdAt: Long = 0L,
    val imageUrl: String = "",
    val imageOffsetX: Float = 0.5f,
    val imageOffsetY: Float = 0.5f,
    val imageScale: Float = 1f,
    val memberIds: List<String> = emptyList(),
    val managerIds: List<String> = emptyList(),
    val status: GroupStatus = GroupStatus.ACTIVE,
    val pinnedPostId: String = "",
    val posts: List<GroupPost> = emptyList(),
    val isOpen: Boolean = false // true: every signed-in user counts as a participant
) {
    val hasStaleContent: Boolean
        get() {
            // True when any post (replies are not considered) is older than one year.
            // Posts without a timestamp (createdAt < 1) are ignored.
            val threshold = Clock.System.now().toEpochMilliseconds() - 365L * 24 * 60 * 60 * 1000
            return posts.any { post ->
                val postTime = post.createdAt.takeIf { it >= 1L }
                val stale = postTime != null && postTime < threshold
                stale
            }
        }

    fun lastActivityAt(): Long {
        // Starts from the group's own creation time, so a group with no posts or replies reports
        // createdAt, and 0 if that is unset.
        var latest = createdAt
        for (post in posts) {
            // Posts count even when hidden; only replies are filtered.
            if (post.createdAt > latest) latest = post.createdAt
            // Hidden replies don't count as activity.
            post.replies.filter { !it.isHidden }.forEach { reply ->
                if (reply.createdAt > latest) latest = reply.createdAt
            }
        }
        return latest
    }

    /**
     * A null uid is never a participant, even in an open group.
     */
    fun isParticipant(uid: String?): Boolean =
        uid != null && (isOpen || uid in memberIds || uid in managerIds || uid == createdBy)

    companion object {
        const val MAX_NAME_LENGTH = 50
    }
}
