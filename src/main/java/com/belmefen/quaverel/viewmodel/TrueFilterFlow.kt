package com.belmefen.quaverel.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Flow that passes on only the true values of its source. */
internal class TrueFilterFlow(
    private val source: Flow<Boolean>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collection wraps the given collector anew and collects the source again from the
        // start.
        source.collect(TrueFilterCollector(collector))
    }
}
