package com.belmefen.quaverel.model

import kotlinx.serialization.Serializable

/** A rejected group request kept in the archive after the group document is deleted. */
@Serializable
data class RejectedGroupArchive(
    val id: String = "",
    val name: String = "",
    val description: String = "",
    val createdBy: String = "",
    val originalCreatedAt: Long = 0L,
    val rejectedAt: Long = 0L,
)
