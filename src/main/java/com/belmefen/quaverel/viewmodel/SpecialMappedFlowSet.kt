/*
 * Each collect call collects upstream anew, and routes every emitted set of strings through a
 * SpecialMapCollector that wraps the caller's collector.
 */
package com.belmefen.quaverel.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SpecialMappedFlowSet(
    private val upstream: Flow<Set<String>>,
) : Flow<Set<String>> {
    override suspend fun collect(collector: FlowCollector<Set<String>>) {
        upstream.collect(SpecialMapCollector(collector))
    }
}
