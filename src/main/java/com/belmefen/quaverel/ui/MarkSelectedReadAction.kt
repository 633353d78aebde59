/*
 * Exposes marking the view model's selected items read as a callable.
 */
package com.belmefen.quaverel.ui

import com.belmefen.quaverel.viewmodel.MainFeedViewModel

internal class MarkSelectedReadAction(private val viewModel: MainFeedViewModel) : () -> Unit {
    override fun invoke() = viewModel.markSelectedRead()
}
