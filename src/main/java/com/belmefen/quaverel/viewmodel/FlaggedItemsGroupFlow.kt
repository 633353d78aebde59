/*
 * A flow adapter: every collect call wraps the caller's collector in a FlaggedItemsGroupCollector,
 * so each upstream list arrives grouped and sorted.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.FlaggedItem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FlaggedItemsGroupFlow(
    private val upstream: Flow<List<FlaggedItem>>
) : Flow<List<GroupedFlag>> {
    override suspend fun collect(collector: FlowCollector<List<GroupedFlag>>) {
        upstream.collect(FlaggedItemsGroupCollector(collector))
    }
}
