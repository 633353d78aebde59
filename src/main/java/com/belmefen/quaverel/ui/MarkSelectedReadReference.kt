/*
 * Adapts a DiscussionsViewModel into a () -> Unit callable, so invoking it runs markSelectedAsRead
 * on that model.
 */
package com.belmefen.quaverel.ui

import com.belmefen.quaverel.viewmodel.DiscussionsViewModel

private class MarkSelectedReadReference(
    private val viewModel: DiscussionsViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.markSelectedAsRead()
    }
}
