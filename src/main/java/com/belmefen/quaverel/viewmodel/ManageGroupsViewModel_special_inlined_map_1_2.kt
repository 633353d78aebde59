package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.UserProfile
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hides profiles with both names blank, then sorts by last name and first name.
 */
internal class ManageGroupsViewModel_special_inlined_map_1_2<T>(private val downstream: FlowCollector<List<UserProfile>>): FlowCollector<T> {
    override suspend fun emit(value: T) {
        @Suppress("UNCHECKED_CAST")
        downstream.emit(
            (value as List<UserProfile>).filter { it.firstName.isNotBlank() || it.lastName.isNotBlank() }.sortedWith(compareBy(ManageGroupsViewModel_allUsers_1_2, ManageGroupsViewModel_allUsers_1_3))
        )
    }
}
