/*
 * Holds no state of its own; each query is passed through unchanged, with no trimming or
 * debouncing.
 */
package com.belmefen.quaverel.ui

import com.belmefen.quaverel.viewmodel.ManagePropertiesViewModel

/** Forwards each search-field edit to [ManagePropertiesViewModel.setSearchQuery]. */
internal class SearchQueryHandler(private val viewModel: ManagePropertiesViewModel) :
    (String) -> Unit {
    override fun invoke(query: String) = viewModel.setSearchQuery(query)
}
