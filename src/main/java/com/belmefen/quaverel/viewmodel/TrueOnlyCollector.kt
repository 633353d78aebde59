/*
 * Passes each true value on to the downstream collector and silently drops every false emission.
 */
package com.belmefen.quaverel.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class TrueOnlyCollector<T>(private val downstream: FlowCollector<Boolean>) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            downstream.emit(value)
        }
    }
}
