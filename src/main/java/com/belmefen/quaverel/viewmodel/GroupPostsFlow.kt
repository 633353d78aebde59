package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Group
import com.belmefen.quaverel.model.GroupPost
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Flow of group posts in sorted order; emits an empty list when the group or its posts are null. */
internal class GroupPostsFlow(
    private val upstream: Flow<Group?>
) : Flow<List<GroupPost>> {
    /**
     * Cold flow: each collect call starts a fresh collection of the upstream, mapping every
     * emitted group to its sorted post list.
     */
    override suspend fun collect(collector: FlowCollector<List<GroupPost>>) =
        upstream.collect(GroupPostsFlowCollector(collector))
}
