/*
 * Wraps a DiscussionsViewModel as a no-argument callable; each call forwards to enterEditMode.
 */
package com.belmefen.quaverel.ui

import com.belmefen.quaverel.viewmodel.DiscussionsViewModel

private class EnterEditModeReference(
    private val viewModel: DiscussionsViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.enterEditMode()
    }
}
