/*
 * Zero-argument callable bound to a MessagesViewModel; invoking it switches that view model into
 * edit mode.
 */
package com.belmefen.quaverel.ui

import com.belmefen.quaverel.viewmodel.MessagesViewModel

import kotlin.jvm.internal.FunctionReferenceImpl

private class MessagesEnterEditModeAction(receiver: MessagesViewModel) : () -> Any?, FunctionReferenceImpl(
    0, receiver, MessagesViewModel::class.java, "enterEditMode", "enterEditMode()V", 0
) {
    override fun invoke() { (this.receiver as MessagesViewModel).enterEditMode() }
}
