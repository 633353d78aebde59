/*
 * Turns each upstream set into true when it has elements and false when it is empty.
 */
package com.belmefen.quaverel.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class HelpBoardViewModelNonEmptySetFlow(
    private val upstream: Flow<Set<*>>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Repeated equal results are emitted again.
        upstream.collect { values -> collector.emit(values.isNotEmpty()) }
    }
}
