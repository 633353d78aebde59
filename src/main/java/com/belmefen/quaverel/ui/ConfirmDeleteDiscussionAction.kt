/*
 * Packages a discussion as a no-argument callback that writes it into shared Compose state when
 * invoked.
 */
package com.belmefen.quaverel.ui

import androidx.compose.runtime.MutableState
import com.belmefen.quaverel.model.Discussion

private class ConfirmDeleteDiscussionAction(private val d: Discussion, private val confirmDeleteDiscussionDelegate: MutableState<Discussion>) : () -> Unit {
    fun confirmDeleteDiscussion() {
        // Setting the value notifies any Compose readers of this state, even when it is set to the
        // same discussion repeatedly.
        confirmDeleteDiscussionDelegate.value = d
    }
    override fun invoke() = confirmDeleteDiscussion()
}
