/*
 * Each emitted list of flagged items replaces the admin view model's flagged-items state.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.FlaggedItem
import kotlinx.coroutines.flow.FlowCollector

internal class FlaggedItemsCollector(private val viewModel: AdminViewModel) : FlowCollector<List<FlaggedItem>> {

    override suspend fun emit(value: List<FlaggedItem>) {
        viewModel._flaggedItems.value = value
    }
}
