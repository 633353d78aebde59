/*
 * Narrows each group list to PENDING requests sorted with PendingGroupNameComparator and passes
 * the result on; PendingGroupsByNameFlow installs one per collection.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Group
import com.belmefen.quaverel.model.GroupStatus
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the pending groups, sorted, to the downstream.
 */
public class PendingGroupsByNameCollector(
  private val downstream: FlowCollector<List<Group>>,
) : FlowCollector<List<Group>> {
  /**
   * sortedWith returns a new list, so the upstream list is left unchanged.
   */
  override suspend fun emit(value: List<Group>) {
    // Filtering runs before sorting, so the comparator only sees PENDING groups; with no pending
    // groups an empty list is still emitted.
    downstream.emit(value.filter { (it.status == GroupStatus.PENDING) }.sortedWith(PendingGroupNameComparator()))
  }
}
