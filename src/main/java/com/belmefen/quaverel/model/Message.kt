package com.belmefen.quaverel.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A message in the recipient's messages collection; [type] tags system messages ("contactShare"). */
@Serializable
data class Message(
    val id: String = "",
    val fromUid: String = "",
    val toUid: String = "",
    val body: String = "",
    val sentAt: Long = 0L,
    @SerialName("read") val isRead: Boolean = false,
    val type: String = "",
)
