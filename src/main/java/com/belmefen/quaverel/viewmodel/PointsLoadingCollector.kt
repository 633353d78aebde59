package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.UserProfile

import kotlinx.coroutines.flow.FlowCollector

/** Loads points for every list of users that is emitted. */
internal class PointsLoadingCollector(
    private val viewModel: ManageUsersViewModel,
) : FlowCollector<List<UserProfile>> {
    /**
     * Upstream stays suspended until loadPoints finishes, so lists are processed one at a time, in
     * order.
     */
    override suspend fun emit(value: List<UserProfile>) {
        viewModel.loadPoints(value)
    }
}
