/*
 * Maps each upstream pair to its first list, emitting one list per pair in upstream order.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.HelpPost
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class HelpBoardViewModelFirstFlow(
    private val upstream: Flow<Pair<List<HelpPost>, *>>,
) : Flow<List<HelpPost>> {
    override suspend fun collect(collector: FlowCollector<List<HelpPost>>) {
        // Each collect call collects upstream anew.
        upstream.collect { values -> collector.emit(values.first) }
    }
}
