/*
 * On each emitted signal, animates the list toward its end, using the current item count as the
 * target index, and suspends until the scroll completes.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.flow.FlowCollector

class ScrollToEndCollector(
    private val listState: LazyListState
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        listState.animateScrollToItem(listState.layoutInfo.totalItemsCount)
    }
}
