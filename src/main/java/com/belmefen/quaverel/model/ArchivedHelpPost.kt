/*
 * Wraps a help post with its archive time; both fields have defaults, so absent fields still
 * decode.
 */
package com.belmefen.quaverel.model

import kotlinx.serialization.Serializable

@Serializable
data class ArchivedHelpPost(
    val post: HelpPost = HelpPost(),
    val archivedAt: Long = 0L
)
