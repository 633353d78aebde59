package com.belmefen.quaverel.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Emits whether each set from [source] is non-empty. */
internal class IsNotEmptyFlow(private val source: Flow<Set<*>>) : Flow<Boolean> {
    /**
     * Each collection starts a fresh collection of the source, so nothing is shared between
     * collectors.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(IsNotEmptyCollector(collector))
    }
}
