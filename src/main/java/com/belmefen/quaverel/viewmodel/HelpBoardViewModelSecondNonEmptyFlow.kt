/*
 * Reports, for each upstream pair, whether its second collection holds any element; an empty
 * collection yields false.
 */
package com.belmefen.quaverel.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class HelpBoardViewModelSecondNonEmptyFlow(
    private val upstream: Flow<Pair<*, Collection<*>>>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { values -> collector.emit(values.second.isNotEmpty()) }
    }
}
