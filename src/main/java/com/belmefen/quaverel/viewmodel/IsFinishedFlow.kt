package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Poll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Flow that emits true when the underlying [Poll] is finished (or null). */
internal class IsFinishedFlow(
    private val upstream: Flow<Poll?>
) : Flow<Boolean> {
    /**
     * Each collect re-collects the upstream, emitting one Boolean per emitted poll, duplicates
     * included.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) =
        upstream.collect(IsFinishedFlowCollector(collector))
}
