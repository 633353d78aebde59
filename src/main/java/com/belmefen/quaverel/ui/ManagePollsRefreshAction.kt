/*
 * No-argument callback that asks the manage-polls view model to refresh.
 */
package com.belmefen.quaverel.ui

import com.belmefen.quaverel.viewmodel.ManagePollsViewModel

public class ManagePollsRefreshAction(
    private val viewModel: ManagePollsViewModel,
) : Function0<Unit> {
    public override fun invoke() {
        viewModel.refresh()
    }
}
