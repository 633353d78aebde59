/*
 * Flow collector that animates the list back to its first item, at offset 0, on each emitted Unit.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.flow.FlowCollector

class ScrollToTopCollector(
    private val listState: LazyListState
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        listState.animateScrollToItem(0, 0)
    }
}
