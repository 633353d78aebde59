/*
 * Exposes the view model's refresh as a no-argument function value for callers expecting () ->
 * Unit.
 */
package com.belmefen.quaverel.ui

import com.belmefen.quaverel.viewmodel.AdminActionHistoryViewModel

internal class AdminActionHistoryRefresh(
    private val viewModel: AdminActionHistoryViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.refresh()
    }
}
