/*
 * Zero-argument callable bound to a MessagesViewModel; each invocation calls toggleSelectAll on
 * the receiver passed to the constructor.
 */
package com.belmefen.quaverel.ui

import com.belmefen.quaverel.viewmodel.MessagesViewModel

import kotlin.jvm.internal.FunctionReferenceImpl

private class MessagesToggleSelectAllAction(receiver: MessagesViewModel) : () -> Any?, FunctionReferenceImpl(
    0, receiver, MessagesViewModel::class.java, "toggleSelectAll", "toggleSelectAll()V", 0
) {
    override fun invoke() { (this.receiver as MessagesViewModel).toggleSelectAll() }
}
