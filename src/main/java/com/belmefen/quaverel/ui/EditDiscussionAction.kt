/*
 * Packages a discussion as a no-argument callback whose invocation stores it in the shared state
 * passed in.
 */
package com.belmefen.quaverel.ui

import androidx.compose.runtime.MutableState
import com.belmefen.quaverel.model.Discussion

private class EditDiscussionAction(private val d: Discussion, private val editingDiscussionDelegate: MutableState<Discussion>) : () -> Unit {
    fun editDiscussion() {
        editingDiscussionDelegate.value = d
    }
    /**
     * Calling the object as a function has the same effect as calling editDiscussion directly.
     */
    override fun invoke() = editDiscussion()
}
