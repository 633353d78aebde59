/*
 * A cold flow of pending groups sorted by name, built by running every collection of the upstream
 * through a new PendingGroupsByNameCollector.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Group
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class PendingGroupsByNameFlow(
  private val upstream: Flow<List<Group>>,
) : Flow<List<Group>> {
  override suspend fun collect(collector: FlowCollector<List<Group>>) {
    // Every upstream emission yields one filtered, sorted list; nothing is skipped even when the
    // result is empty.
    upstream.collect(PendingGroupsByNameCollector(collector))
  }
}
