package com.belmefen.quaverel.model

import kotlinx.serialization.Serializable

/** One logged admin action on [targetId]; [targetLabel] is a readable name for the target. */
@Serializable
data class AdminActionLog(
    val id: String = "",
    val type: AdminActionType = AdminActionType.FLAG_RESOLVED,
    val targetId: String = "",
    val targetLabel: String = "",
    val performedBy: String = "",
    val performedAt: Long = 0L,
    val detail: String = "",
)
