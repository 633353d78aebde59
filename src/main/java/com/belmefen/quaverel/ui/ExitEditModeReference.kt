/*
 * Wraps a DiscussionsViewModel as a no-argument callable; each invocation calls exitEditMode on
 * it.
 */
package com.belmefen.quaverel.ui

import com.belmefen.quaverel.viewmodel.DiscussionsViewModel

private class ExitEditModeReference(
    private val viewModel: DiscussionsViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.exitEditMode()
    }
}
