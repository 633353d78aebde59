/*
 * Counts the lots whose propId appears in the given set of ids.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Lot

internal class StrCountFunction {
    /**
     * Each matching lot counts on its own, so two lots sharing one id add 2, and an empty set
     * gives 0.
     */
    operator fun invoke(lotsList: List<Lot>, strIds: Set<String>): Int = lotsList.count {
        strIds.contains(it.propId)
    }
}
