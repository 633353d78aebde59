package com.belmefen.quaverel.model

import kotlinx.serialization.Serializable

/**
 * A request to join a specific group.
 */
@Serializable
data class GroupJoinRequest(
    val id: String = "",
    val groupId: String = "",
    val requestedBy: String = "",
    val requestedAt: Long = 0L,
)
