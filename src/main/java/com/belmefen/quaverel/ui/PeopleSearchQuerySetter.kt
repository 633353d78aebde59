/*
 * Callback that forwards each people search query string to the view model.
 */
package com.belmefen.quaverel.ui

import com.belmefen.quaverel.viewmodel.LotsViewModel

class PeopleSearchQuerySetter(
    private val viewModel: LotsViewModel
) : (String) -> Unit {
    override fun invoke(query: String) { viewModel.setPeopleSearchQuery(query) }
}
