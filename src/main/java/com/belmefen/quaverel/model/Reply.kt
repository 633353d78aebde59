/*
 * Holds one reply as stored in a discussion's or group post's replies list. Hidden replies stay in
 * the list and are left out by readers such as Discussion.visibleReplies.
 */
package com.belmefen.quaverel.model

import kotlinx.serialization.Serializable

/**
 * A reply to a discussion or a group post. A quoted reply carries [quoteOfId] and [quoteSnippet];
 * [userName] and [phone] are the author's, copied when the reply is written.
 */
@Serializable
data class Reply(
    val id: String = "",
    val body: String = "",
    val imageUrl: String = "",
    val imageBase64: String = "",
    val createdBy: String = "",
    val userName: String = "",
    val phone: String = "",
    val createdAt: Long = 0L,
    val likes: List<String> = emptyList(),
    val hidden: Boolean = false,
    val quoteOfId: String? = null,
    val quoteSnippet: String? = null,
    val quoteIsSelfReply: Boolean = false,
) {
    /**
     * Read-only alias of hidden. Discussion filters on it, so setting hidden to true drops the
     * reply from visibleReplies and from lastActivityAt.
     */
    val isHidden: Boolean get() = hidden

    /** The text shown when replying to this reply: its quoted snippet, else its body. */
    fun quote(): String = quoteSnippet ?: body
}
