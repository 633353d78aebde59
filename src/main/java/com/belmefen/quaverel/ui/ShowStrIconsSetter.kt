/*
 * Callback that passes the ShowStrIcons flag value to the view model.
 */
package com.belmefen.quaverel.ui

import com.belmefen.quaverel.viewmodel.LotsViewModel

class ShowStrIconsSetter(
    private val viewModel: LotsViewModel
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        viewModel.setShowStrIcons(value)
    }
}
