/*
 * Adapts an EditHistoryViewModel into a () -> Unit callable; each invocation calls refresh on it.
 */
package com.belmefen.quaverel.ui

import com.belmefen.quaverel.viewmodel.EditHistoryViewModel

private class RefreshReference(
    private val viewModel: EditHistoryViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.refresh()
    }
}
