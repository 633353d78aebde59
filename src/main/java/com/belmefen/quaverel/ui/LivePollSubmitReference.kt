/*
 * Wraps the view model's submit call as a no-argument function, usable wherever a plain callback
 * is expected.
 */
package com.belmefen.quaverel.ui

import com.belmefen.quaverel.viewmodel.LivePollViewModel

class LivePollSubmitReference(
    private val viewModel: LivePollViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.submit()
    }
}
