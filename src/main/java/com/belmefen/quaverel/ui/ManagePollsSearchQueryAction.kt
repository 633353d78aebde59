/*
 * Passes each search text it receives, unchanged, to the view model's search query setter.
 */
package com.belmefen.quaverel.ui

import com.belmefen.quaverel.viewmodel.ManagePollsViewModel

public class ManagePollsSearchQueryAction(
    private val viewModel: ManagePollsViewModel,
) : Function1<String, Unit> {
    public override fun invoke(p1: String) {
        viewModel.setSearchQuery(p1)
    }
}
