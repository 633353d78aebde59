package com.belmefen.quaverel.model

import kotlinx.serialization.Serializable

/** A help board offer or request. [accepterUserId] stays empty until someone takes the post on. */
@Serializable
data class HelpPost(
    val id: String = "",
    val title: String = "",
    val description: String = "",
    val type: HelpPostType = HelpPostType.OFFERING,
    val category: HelpCategory = HelpCategory.SERVICE,
    val status: HelpItemStatus = HelpItemStatus.ACTIVE,
    val createdBy: String = "",
    val createdAt: Long = 0L,
    val imageUrl: String = "",
    val accepterUserId: String = "",
    val replies: List<HelpPostReply> = emptyList(),
) {
    /** Replies that have text or an image to show. */
    val visibleReplies: List<HelpPostReply>
        get() = replies.filter { it.body.isNotBlank() || it.imageUrl.isNotBlank() }

    /** Latest of createdAt and the visible replies' createdAt. */
    fun lastActivityAt(): Long = maxOf(createdAt, visibleReplies.maxOfOrNull { it.createdAt } ?: 0L)
}
