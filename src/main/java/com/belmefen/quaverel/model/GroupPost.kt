package com.belmefen.quaverel.model

import kotlinx.serialization.Serializable

/** A post inside a group document's posts array. */
@Serializable
data class GroupPost(
    val id: String = "",
    val body: String = "",
    val imageUrl: String = "",
    val createdBy: String = "",
    val createdAt: Long = 0L,
    val likes: List<String> = emptyList(),
    val replies: List<Reply> = emptyList(),
)
