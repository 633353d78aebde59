/*
 * Forwards, for each received set, whether it has elements to the wrapped collector.
 */
package com.belmefen.quaverel.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal class IsNotEmptyCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<Set<*>> {
    override suspend fun emit(value: Set<*>) {
        downstream.emit(value.isNotEmpty())
    }
}
