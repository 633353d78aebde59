/*
 * Sits between an upstream of group lists and a downstream collector. Each list is filtered to
 * ACTIVE status, sorted by name with a fresh ActiveGroupNameComparator and emitted once, and the
 * incoming list is left unchanged.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Group
import com.belmefen.quaverel.model.GroupStatus
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the active groups, sorted, to the downstream.
 */
public class ActiveGroupsByNameCollector(
  private val downstream: FlowCollector<List<Group>>,
) : FlowCollector<List<Group>> {
  override suspend fun emit(value: List<Group>) {
    // Only ACTIVE groups pass, ordered by the other-groups comparator rather than the pending
    // one; an empty result is still emitted downstream.
    downstream.emit(value.filter { (it.status == GroupStatus.ACTIVE) }.sortedWith(ActiveGroupNameComparator()))
  }
}
