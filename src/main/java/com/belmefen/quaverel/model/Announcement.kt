package com.belmefen.quaverel.model

import kotlinx.serialization.Serializable

/**
 * Active while startDate <= now <= expirationDate (epoch millis); Long.MAX_VALUE never expires.
 */
@Serializable
data class Announcement(
    val id: String = "",
    val title: String = "",
    val body: String = "",
    val type: AnnouncementType = AnnouncementType.General,
    val priority: Priority = Priority.Normal,
    val startDate: Long = 0L,
    val expirationDate: Long = Long.MAX_VALUE,
    val createdBy: String = "",
    val createdAt: Long = 0L,
    val updatedAt: Long = 0L,
)
