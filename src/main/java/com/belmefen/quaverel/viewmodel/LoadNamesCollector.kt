package com.belmefen.quaverel.viewmodel

import kotlinx.coroutines.flow.FlowCollector

/** Passes each emitted set of UIDs to [FlaggedItemsViewModel.loadNames]. */
internal class LoadNamesCollector(
    private val viewModel: FlaggedItemsViewModel,
) : FlowCollector<Set<String>> {
    /**
     * Hands over the whole set per emission; nothing here filters UIDs already loaded.
     */
    override suspend fun emit(value: Set<String>) {
        viewModel.loadNames(value)
    }
}
