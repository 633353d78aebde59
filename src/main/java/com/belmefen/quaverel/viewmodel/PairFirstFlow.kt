package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Discussion
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Emits the first element of each pair from [source]. */
internal class PairFirstFlow(private val source: Flow<Pair<List<Discussion>, *>>) : Flow<List<Discussion>> {
    /**
     * Collects the source anew for each collector and forwards only each pair's first list.
     */
    override suspend fun collect(collector: FlowCollector<List<Discussion>>) {
        source.collect(PairFirstCollector(collector))
    }
}
