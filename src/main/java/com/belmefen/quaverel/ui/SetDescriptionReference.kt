/*
 * Adapts a PollViewModel into a (String) -> Unit callable that passes each received string
 * unchanged to setDescription.
 */
package com.belmefen.quaverel.ui

import com.belmefen.quaverel.viewmodel.PollViewModel

private class SetDescriptionReference(
    private val viewModel: PollViewModel,
) : (String) -> Unit {
    override fun invoke(description: String) {
        viewModel.setDescription(description)
    }
}
