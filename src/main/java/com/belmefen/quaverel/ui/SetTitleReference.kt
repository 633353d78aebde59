/*
 * Adapts a PollViewModel into a (String) -> Unit callable that forwards each string to setTitle.
 */
package com.belmefen.quaverel.ui

import com.belmefen.quaverel.viewmodel.PollViewModel

private class SetTitleReference(
    private val viewModel: PollViewModel,
) : (String) -> Unit {
    override fun invoke(title: String) {
        viewModel.setTitle(title)
    }
}
