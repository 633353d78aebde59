package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Lot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each emitted list to its set of propIds via [facebookPropIds].
 */
class SpecialPropIdsFlow(private val flow: Flow<List<Lot>>) : Flow<Set<String>> {
    /**
     * Collection is cold: each collector re-collects the upstream flow and gets one set per
     * emitted list.
     */
    override suspend fun collect(collector: FlowCollector<Set<String>>) {
        flow.collect { lots ->
            collector.emit(facebookPropIds(lots))
        }
    }
}
