/*
 * Lets a MessagesViewModel's exit from edit mode be passed around as a no-argument function value;
 * the metadata records the method name and its JVM signature.
 */
package com.belmefen.quaverel.ui

import com.belmefen.quaverel.viewmodel.MessagesViewModel

import kotlin.jvm.internal.FunctionReferenceImpl

// Bound callable reference to MessagesViewModel.exitEditMode.
private class MessagesExitEditModeAction(receiver: MessagesViewModel) : () -> Any?, FunctionReferenceImpl(
    0, receiver, MessagesViewModel::class.java, "exitEditMode", "exitEditMode()V", 0
) {
    override fun invoke() { (this.receiver as MessagesViewModel).exitEditMode() }
}
