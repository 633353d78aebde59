package com.belmefen.quaverel.viewmodel

/**
 * A reply that has been queued for a post but not yet sent.
 */
class PendingReply(
    val postId: String,
    val body: String,
    val imageBytes: ByteArray?,
    val replyToId: String = "",
)
