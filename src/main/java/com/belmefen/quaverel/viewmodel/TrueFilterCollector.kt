package com.belmefen.quaverel.viewmodel

import kotlinx.coroutines.flow.FlowCollector

/** Forwards only true values to the downstream collector. */
internal class TrueFilterCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // False values are dropped and never reach downstream, so downstream only ever receives
        // true.
        if (value) {
            downstream.emit(value)
        }
    }
}
