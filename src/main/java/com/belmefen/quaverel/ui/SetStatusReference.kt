/*
 * Adapts a PollViewModel into a (PollStatus) -> Unit callable, handing each received status
 * straight to setStatus on the held model.
 */
package com.belmefen.quaverel.ui

import com.belmefen.quaverel.model.PollStatus
import com.belmefen.quaverel.viewmodel.PollViewModel

private class SetStatusReference(
    private val viewModel: PollViewModel,
) : (PollStatus) -> Unit {
    override fun invoke(status: PollStatus) {
        viewModel.setStatus(status)
    }
}
