/*
 * Serializable record of a deleted user; every field has a default, so absent fields decode
 * without error.
 */
package com.belmefen.quaverel.model

import kotlinx.serialization.Serializable

@Serializable
data class DeletedUserArchive(
    val uid: String = "",
    val firstName: String = "",
    val lastName: String = "",
    val claimedProperties: List<String> = emptyList(),
    val dateDeleted: Long = 0L,
    val deletedBy: String = ""
)
