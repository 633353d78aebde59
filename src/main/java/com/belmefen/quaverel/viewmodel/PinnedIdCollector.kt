/*
 * Copies each pinned discussion id, null included, into _pinnedDiscussionId.
 */
package com.belmefen.quaverel.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal class PinnedIdCollector(
    private val viewModel: DiscussionsViewModel,
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        viewModel._pinnedDiscussionId.value = value
    }
}
