/*
 * Collects each emitted groups list and has the view model's userProvider resolve names for the
 * groups' creators.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Group

import kotlinx.coroutines.flow.FlowCollector

internal class GroupNamesCollector(
    private val viewModel: GroupsViewModel,
) : FlowCollector<List<Group>> {

    override suspend fun emit(groups: List<Group>) {
        // Blank creator uids are dropped, and toSet removes duplicates.
        val ownerUids = groups.map { it.createdBy }.filter { it.isNotEmpty() }.toSet()
        viewModel.userProvider.resolveNames(ownerUids)
    }
}
