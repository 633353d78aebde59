package com.belmefen.quaverel.viewmodel

import kotlinx.coroutines.flow.FlowCollector

/** Collector that drains the provider's pending queue for each emitted flag. */
internal class DrainOnTrueCollector(private val provider: UserProvider) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // The flag's value is ignored here, so a false emission drains the queue as well.
        provider.drainPending()
    }
}
