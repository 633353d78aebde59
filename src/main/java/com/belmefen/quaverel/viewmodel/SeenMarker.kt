/*
 * Collects the current discussion and marks each non-null one as seen at its last activity time;
 * null emissions are ignored.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Discussion

import kotlinx.coroutines.flow.FlowCollector

class SeenMarker(private val viewModel: DiscussionsViewModel) : FlowCollector<Discussion?> {
    override suspend fun emit(discussion: Discussion?) {
        if (discussion == null) return
        viewModel.markSeen(discussion.id, discussion.lastActivityAt())
    }
}
