/*
 * Maps each emitted profile list to whether any profile has the USER role and emits that flag
 * downstream, so an empty list yields false.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.UserProfile
import com.belmefen.quaverel.model.UserRole
import kotlinx.coroutines.flow.FlowCollector

internal class HasUserRoleCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<List<UserProfile>> {

    override suspend fun emit(value: List<UserProfile>) {
        downstream.emit(value.any { it.role == UserRole.USER })
    }
}
