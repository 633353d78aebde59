/*
 * Adapts a flagged-item list flow into a Boolean flow, and each collect call runs the source
 * through PendingFlagGroupCollector.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.FlaggedItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PendingGroupFlow(
    private val source: Flow<List<FlaggedItem>>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(PendingFlagGroupCollector(collector))
    }
}
