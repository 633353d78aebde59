/*
 * Sends the reply right away unless contact sharing is requested and userNeedsPhone says the user
 * needs a phone. In that case it stores the reply as a PendingReply on the view model, sets the
 * phone-required flag and returns without sending.
 */
package com.belmefen.quaverel.viewmodel

class AddReplyAction(
    private val viewModel: DiscussionsViewModel,
    private val uid: String,
    private val discussionId: String,
    private val body: String,
    private val imageBytes: ByteArray?,
    private val replyToId: String?,
    private val shareContact: Boolean,
) {
    suspend fun execute() {
        if (shareContact && userNeedsPhone(viewModel.repo, uid)) {
            viewModel.pendingReply = PendingReply(discussionId, body, imageBytes, replyToId.orEmpty())
            viewModel._showPhoneRequired.value = true
            return
        }
        viewModel.sendReply(discussionId, body, imageBytes, replyToId, shareContact, uid)
    }
}
