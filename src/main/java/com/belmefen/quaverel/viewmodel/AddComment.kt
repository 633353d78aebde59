package com.belmefen.quaverel.viewmodel

/**
 * Internal: route a comment through the phone-required prompt.
 *
 * If [shareContact] is true AND the user still needs a phone number,
 * stash the [postId], [body] and [imageBytes] into [pendingReply]
 * and flip [showPhoneRequired] so the screen can render the
 * dialog. Otherwise forward immediately.
 */
internal suspend fun GroupDetailViewModel.runAddComment(
    shareContact: Boolean,
    uid: String,
    postId: String,
    body: String,
    imageBytes: ByteArray?
) {
    // Phone lookup only runs when contact sharing is requested; a comment without contact details
    // never waits on it.
    if (shareContact && userNeedsPhone(repo, uid)) {
        // Keeps the image bytes too, so the comment can be resent unchanged once the dialog is
        // resolved.
        pendingReply = PendingReply(postId, body, imageBytes)
        _showPhoneRequired.value = true
        return
    }
    sendComment(postId, body, shareContact, imageBytes, uid)
}
