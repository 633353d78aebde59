/*
 * Turns each list of join requests into a map from group id to that group's request count and
 * passes it to the wrapped collector; JoinRequestCountsByGroupFlow installs one per collection.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.GroupJoinRequest
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the number of join requests per group id to the downstream.
 */
public class JoinRequestCountsByGroupCollector(
  private val downstream: FlowCollector<Map<String, Int>>,
) : FlowCollector<List<GroupJoinRequest>> {
  override suspend fun emit(value: List<GroupJoinRequest>) {
    // Groups keep first-seen order and absent ids get no entry; e.g. requests for ids a, b, a emit
    // {a=2, b=1}, and an empty list emits an empty map.
    downstream.emit(value.groupBy { it.groupId }.mapValues { it.value.size })
  }
}
