/*
 * Wraps FlaggedItemsViewModel.refresh as a plain no-argument callback.
 */
package com.belmefen.quaverel.ui

import com.belmefen.quaverel.viewmodel.FlaggedItemsViewModel

private class RefreshFlaggedItems(private val viewModel: FlaggedItemsViewModel) : () -> Unit {
    override fun invoke() { viewModel.refresh() }
}
