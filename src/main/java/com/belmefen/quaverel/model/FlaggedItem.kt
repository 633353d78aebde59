/*
 * Serializable data record of a flag, tying a discussion and reply to a reason, flagger, time,
 * status and resolution note.
 */
package com.belmefen.quaverel.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so input missing any field still decodes, and an unset status
 * reads PENDING.
 */
@Serializable
data class FlaggedItem(
    val id: String = "",
    val discussionId: String = "",
    val replyId: String = "",
    val reason: String = "",
    val flaggedBy: String = "",
    val flaggedAt: Long = 0L,
    val status: FlagStatus = FlagStatus.PENDING,
    val resolvedNote: String = "",
)
