/*
 * One reply on a help post; every field has a default, so partial documents still decode.
 */
package com.belmefen.quaverel.model

import kotlinx.serialization.Serializable

@Serializable
data class HelpPostReply(
    val id: String = "",
    val body: String = "",
    val imageUrl: String = "",
    val createdBy: String = "",
    val createdAt: Long = 0L,
)
