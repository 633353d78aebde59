/*
 * Feeds every user list the StateFlow emits into a UsersCollector, suspending until the coroutine
 * is cancelled.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.UserProfile
import kotlinx.coroutines.flow.StateFlow

private suspend fun DirectoryViewModel.collectUsers(usersFlow: StateFlow<List<UserProfile>>) {
    usersFlow.collect(UsersCollector(this))
}
