/*
 * Each Unit collected from a flow triggers one call to the back-navigation callback.
 */
package com.belmefen.quaverel

import kotlinx.coroutines.flow.FlowCollector

class NavigateBackCollector(
    private val onNavigateBack: () -> Unit,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) = onNavigateBack()
}
