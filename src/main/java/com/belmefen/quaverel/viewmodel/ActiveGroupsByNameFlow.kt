/*
 * Each collect call starts a new upstream collection, wrapping the caller's collector in
 * ActiveGroupsByNameCollector; nothing is cached or shared between collectors.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Group
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class ActiveGroupsByNameFlow(
  private val upstream: Flow<List<Group>>,
) : Flow<List<Group>> {
  override suspend fun collect(collector: FlowCollector<List<Group>>) {
    // Every upstream emission yields one filtered, sorted list of active groups, emitted even when
    // empty.
    upstream.collect(ActiveGroupsByNameCollector(collector))
  }
}
