/*
 * For each collected id, selects that discussion before emitting a detail-navigation event, so the
 * selection is already set when navigation fires.
 */
package com.belmefen.quaverel.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class DetailNavigator(private val viewModel: DiscussionsViewModel) : FlowCollector<String> {
    override suspend fun emit(id: String) {
        viewModel.selectDiscussion(id)
        viewModel._navigateToDetail.tryEmit(Unit)
    }
}
