/*
 * Wraps a downstream collector and emits each incoming user list to it once, suspending until the
 * downstream has taken it.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.UserProfile

import kotlinx.coroutines.flow.FlowCollector

/** Forwards each user list unchanged, as ManageGroupsViewModel.allUsers maps it. */
public class AllUsersCollector(
  private val downstream: FlowCollector<List<UserProfile>>,
) : FlowCollector<List<UserProfile>> {
  override suspend fun emit(value: List<UserProfile>) {
    downstream.emit(value)
  }
}
