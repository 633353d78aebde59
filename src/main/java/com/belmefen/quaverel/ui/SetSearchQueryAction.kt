/*
 * Forwards each entered query string unchanged to the view model's search query setter.
 */
package com.belmefen.quaverel.ui

import com.belmefen.quaverel.viewmodel.DirectoryViewModel

internal class SetSearchQueryAction(
    private val viewModel: DirectoryViewModel,
) : (String) -> Unit {
    override fun invoke(query: String) {
        viewModel.setSearchQuery(query)
    }
}
