/*
 * A callable wrapper that passes its three arguments unchanged to strLotPropIds and returns that
 * function's Set<String> result.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Lot
import com.belmefen.quaverel.model.Property
import com.belmefen.quaverel.model.ShortTermRental

internal class StrPropIdsFunction {
    operator fun invoke(
        lotsList: List<Lot>,
        strs: List<ShortTermRental>,
        properties: Map<String, Property>,
    ): Set<String> = strLotPropIds(lotsList, strs, properties)
}
