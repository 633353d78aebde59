package com.belmefen.quaverel.model

import kotlinx.serialization.Serializable

// Each edit is archived with the previous text and edit details
@Serializable
data class EditLogEntry(
    val previousText: String = "",
    val editedBy: String = "",
    val editedAt: Long = 0L
)
