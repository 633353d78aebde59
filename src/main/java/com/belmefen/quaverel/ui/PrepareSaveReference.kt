/*
 * Adapts a PollViewModel into a () -> Unit callable that runs prepareSave each time it is invoked.
 */
package com.belmefen.quaverel.ui

import com.belmefen.quaverel.viewmodel.PollViewModel

private class PrepareSaveReference(
    private val viewModel: PollViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.prepareSave()
    }
}
