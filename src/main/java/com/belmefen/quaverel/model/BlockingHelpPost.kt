/*
 * Immutable value record of a post's id, title, HelpPostType and creation time.
 */
package com.belmefen.quaverel.model

data class BlockingHelpPost(
    val postId: String,
    val title: String,
    val type: HelpPostType,
    val createdAt: Long,
)
