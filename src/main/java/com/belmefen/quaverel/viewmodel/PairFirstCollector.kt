/*
 * Unwraps each received pair, passing only its first discussion list downstream.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Discussion
import kotlinx.coroutines.flow.FlowCollector

internal class PairFirstCollector(private val downstream: FlowCollector<List<Discussion>>) :
    FlowCollector<Pair<List<Discussion>, *>> {
    override suspend fun emit(value: Pair<List<Discussion>, *>) {
        // The second component, of any type, is dropped.
        downstream.emit(value.first)
    }
}
