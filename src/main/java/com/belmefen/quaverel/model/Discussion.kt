/*
 * Models a discussion thread with its replies, deriving resolved, removed, hidden and expiry state
 * from status and resolvedAt.
 */
package com.belmefen.quaverel.model

import kotlin.time.Clock
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so the class can be built without arguments and stored documents
 * missing fields still decode.
 */
@Serializable
data class Discussion(
    val id: String = "",
    val title: String = "",
    val description: String = "",
    val createdBy: String = "",
    val createdAt: Long = 0L,
    val status: DiscussionStatus = DiscussionStatus.ACTIVE,
    val groupId: String = "",
    val imageUrl: String = "",
    val imageOffsetX: Float = 0.5f,
    val imageOffsetY: Float = 0.5f,
    val imageScale: Float = 1f,
    val likes: List<String> = emptyList(),
    val replies: List<Reply> = emptyList(),
    val replyParents: Map<String, String> = emptyMap(), // reply id -> parent reply id ("" at top level)
    val notifyOnReply: Boolean = true,
    val resolvedMessage: String = "",
    val resolvedAt: Long = 0L,
) {
    val isResolved: Boolean get() = status == DiscussionStatus.RESOLVED
    val isRemoved: Boolean get() = status == DiscussionStatus.REMOVED
    val isHidden: Boolean get() = status == DiscussionStatus.HIDDEN

    /** When a resolved discussion closes; 0 while unresolved. */
    val archiveAt: Long get() = if (resolvedAt > 0L) resolvedAt + RESOLVED_RETENTION_MS else 0L

    /**
     * Reads the clock on each access. With resolvedAt 1,000, archiveAt is 1,000 + 2,592,000,000 =
     * 2,592,001,000, and the discussion is expired from that millisecond on, but only while status
     * is still RESOLVED.
     */
    val isExpired: Boolean
        get() = isResolved && resolvedAt > 0L && Clock.System.now().toEpochMilliseconds() >= archiveAt

    /**
     * Filters on each access, so lastActivityAt ignores hidden replies: a hidden latest reply does
     * not move the activity time.
     */
    val visibleReplies: List<Reply> get() = replies.filter { !it.isHidden }

    /** Latest of createdAt and the visible replies' createdAt. */
    fun lastActivityAt(): Long = maxOf(createdAt, visibleReplies.maxOfOrNull { it.createdAt } ?: 0L)
}

/** A resolved discussion stays open this long before it closes. */
private const val RESOLVED_RETENTION_MS = 30L * 24 * 60 * 60 * 1000
