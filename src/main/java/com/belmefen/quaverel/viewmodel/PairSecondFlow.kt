package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Discussion
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Emits the second element of each pair from [source]. */
internal class PairSecondFlow(private val source: Flow<Pair<*, List<Discussion>>>) : Flow<List<Discussion>> {
    /**
     * Collects the source anew for each collector and forwards only each pair's second list.
     */
    override suspend fun collect(collector: FlowCollector<List<Discussion>>) {
        source.collect(PairSecondCollector(collector))
    }
}
