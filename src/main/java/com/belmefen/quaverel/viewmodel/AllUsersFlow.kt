/*
 * A cold flow: every collect call subscribes to the upstream anew, so two collectors mean two
 * upstream collections, and no list is cached between them.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.UserProfile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class AllUsersFlow(
  private val upstream: Flow<List<UserProfile>>,
) : Flow<List<UserProfile>> {
  override suspend fun collect(collector: FlowCollector<List<UserProfile>>) {
    // Each upstream list is handed to AllUsersCollector, which forwards its result to
    // this collector.
    upstream.collect(AllUsersCollector(collector))
  }
}
