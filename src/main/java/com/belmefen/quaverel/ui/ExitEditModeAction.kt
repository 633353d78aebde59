/*
 * Exposes the view model's edit-mode exit as a no-argument callable.
 */
package com.belmefen.quaverel.ui

import com.belmefen.quaverel.viewmodel.MainFeedViewModel

internal class ExitEditModeAction(private val viewModel: MainFeedViewModel) : () -> Unit {
    override fun invoke() = viewModel.exitEditMode()
}
