/*
 * Binds a post to the view model's comment call, so a UI callback supplies only the body,
 * contact-sharing flag and optional image bytes.
 */
package com.belmefen.quaverel.ui

import com.belmefen.quaverel.model.GroupPost
import com.belmefen.quaverel.viewmodel.GroupDetailViewModel

internal class AddCommentAction(
    private val vm: GroupDetailViewModel,
    private val post: GroupPost,
) : (String, Boolean, ByteArray?) -> Unit {
    override fun invoke(body: String, shouldShareContact: Boolean, imageBytes: ByteArray?) {
        vm.addComment(post.id, body, shouldShareContact, imageBytes)
    }
}
