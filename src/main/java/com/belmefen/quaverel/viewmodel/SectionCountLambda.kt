/*
 * Returns the owner count in People mode and the lot count in any other mode, so People with 3
 * owners and 10 lots gives 3.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Lot
import com.belmefen.quaverel.model.LotOwner
import com.belmefen.quaverel.model.LotsViewMode

internal fun sectionCountFor(mode: LotsViewMode, lotsList: List<Lot>, owners: List<LotOwner>): Int =
    if (mode == LotsViewMode.People) owners.size else lotsList.size
