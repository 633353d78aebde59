/*
 * Wraps a bound ManageAnnouncementsViewModel as a zero-argument callable that opens its create
 * dialog each time it is invoked.
 */
package com.belmefen.quaverel.ui

import com.belmefen.quaverel.viewmodel.ManageAnnouncementsViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

internal class OpenCreateDialogFunction(receiver: Any) :
            FunctionReferenceImpl(0, receiver, ManageAnnouncementsViewModel::class.java, "openCreateDialog", "openCreateDialog()V", 0),
            () -> Any? {

        /**
         * The stored receiver is cast back to the view model, so a receiver of any other type
         * throws ClassCastException here.
         */
        override fun invoke() {
            (receiver as ManageAnnouncementsViewModel).openCreateDialog()
        }
    }
