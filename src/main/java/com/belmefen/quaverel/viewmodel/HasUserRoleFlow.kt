/*
 * Presents a profile-list flow as a Boolean flow, and each collect call subscribes to the source
 * again through HasUserRoleCollector.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.UserProfile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class HasUserRoleFlow(
    private val source: Flow<List<UserProfile>>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(HasUserRoleCollector(collector))
    }
}
