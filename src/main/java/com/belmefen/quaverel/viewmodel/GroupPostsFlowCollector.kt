/*
 * Maps each upstream value to its group's posts and emits them downstream, one list per received
 * value.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Group
import com.belmefen.quaverel.model.GroupPost
import kotlinx.coroutines.flow.FlowCollector

internal class GroupPostsFlowCollector<T>(
    private val downstream: FlowCollector<List<GroupPost>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val group = value as Group?
        val posts = group?.posts?.sortedBy { it.createdAt } ?: emptyList()
        downstream.emit(posts)
    }
}
