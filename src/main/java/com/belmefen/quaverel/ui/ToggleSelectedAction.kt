/*
 * Callback bound to one lot that toggles its propId's selection in the view model.
 */
package com.belmefen.quaverel.ui

import com.belmefen.quaverel.model.Lot
import com.belmefen.quaverel.viewmodel.LotsViewModel

class ToggleSelectedAction(
    private val vm: LotsViewModel,
    private val lot: Lot
) : () -> Unit {
    override fun invoke() { vm.toggleSelected(lot.propId) }
}
