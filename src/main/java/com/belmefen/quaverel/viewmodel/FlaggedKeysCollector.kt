/*
 * Copies each emitted map of flagged items straight into the view model's _myFlaggedKeys state.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.FlaggedItem
import kotlinx.coroutines.flow.FlowCollector

internal class FlaggedKeysCollector(
    private val viewModel: DiscussionsViewModel,
) : FlowCollector<Map<String, FlaggedItem>> {
    override suspend fun emit(value: Map<String, FlaggedItem>) {
        viewModel._myFlaggedKeys.value = value
    }
}
