/*
 * Turns each Unit emitted on a flow into a request to navigate to the discussion detail
 * destination.
 */
package com.belmefen.quaverel

import com.belmefen.quaverel.viewmodel.MainNavigation
import kotlinx.coroutines.flow.FlowCollector

class DiscussionDetailCollector(
    private val onNavigate: (MainNavigation) -> Unit,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) = onNavigate(MainNavigation.DiscussionDetail)
}
