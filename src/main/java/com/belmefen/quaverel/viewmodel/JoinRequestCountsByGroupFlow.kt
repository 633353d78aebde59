/*
 * A cold flow adapter that turns a flow of join request lists into per-group request counts by
 * routing each collection through a new JoinRequestCountsByGroupCollector.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.GroupJoinRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class JoinRequestCountsByGroupFlow(
  private val upstream: Flow<List<GroupJoinRequest>>,
) : Flow<Map<String, Int>> {
  override suspend fun collect(collector: FlowCollector<Map<String, Int>>) {
    // Each upstream list becomes one emitted count map, so downstream sees exactly one map per
    // upstream emission.
    upstream.collect(JoinRequestCountsByGroupCollector(collector))
  }
}
