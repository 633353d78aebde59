/*
 * Serializable record of one awarded action; missing fields decode to these defaults.
 */
package com.belmefen.quaverel.model

import kotlinx.serialization.Serializable

@Serializable
data class EngagementExport(
    val uid: String = "",
    val id: String = "",
    val action: EngagementAction = EngagementAction.PROVIDE_FEEDBACK,
    val awardedAt: Long = 0L
)
