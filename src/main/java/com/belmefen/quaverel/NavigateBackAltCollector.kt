/*
 * Calls the back-navigation callback once for every Unit emitted on a flow.
 */
package com.belmefen.quaverel

import kotlinx.coroutines.flow.FlowCollector

class NavigateBackAltCollector(
    private val onNavigateBack: () -> Unit,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) = onNavigateBack()
}
