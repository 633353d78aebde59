package com.belmefen.quaverel.model

import kotlinx.serialization.Serializable

/** An earned community engagement contribution. The total score is derived from these entries. */
@Serializable
data class EngagementRecord(
    val id: String = "",
    val action: EngagementAction = EngagementAction.PROVIDE_FEEDBACK,
    val awardedAt: Long = 0L,
)

/**
 * Empty list yields 0; each record adds its action's points, so duplicate records count twice.
 */
fun List<EngagementRecord>.totalPoints(): Int = sumOf { it.action.points }
