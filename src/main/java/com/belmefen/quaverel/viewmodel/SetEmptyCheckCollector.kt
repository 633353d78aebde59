/*
 * Forwards, for each emitted set, whether it has any elements, so an empty set sends false.
 */
package com.belmefen.quaverel.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal class SetEmptyCheckCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Set<*>> {
    override suspend fun emit(value: Set<*>) {
        collector.emit(value.isNotEmpty())
    }
}
