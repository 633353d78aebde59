/*
 * Wraps GroupsViewModel.setSearchQuery as a plain (String) -> Unit value that can be passed
 * wherever a text callback is expected.
 */
package com.belmefen.quaverel.ui

import com.belmefen.quaverel.viewmodel.GroupsViewModel

/**
 * Forwards each search text change to the view model unchanged, including an empty query.
 */
private class GroupsSearchQueryHandler(
    private val viewModel: GroupsViewModel,
) : (String) -> Unit {
    override fun invoke(query: String) {
        viewModel.setSearchQuery(query)
    }
}
