/*
 * Callback that forwards each search query string to the view model.
 */
package com.belmefen.quaverel.ui

import com.belmefen.quaverel.viewmodel.LotsViewModel

class SearchQuerySetter(
    private val viewModel: LotsViewModel
) : (String) -> Unit {
    override fun invoke(query: String) { viewModel.setSearchQuery(query) }
}
