/*
 * Returns the lots in the given section, or every lot when section is null.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Lot

internal fun filteredLots(lotsList: List<Lot>, section: Int?): List<Lot> = if (section == null) {
    lotsList
} else {
    lotsList.filter { it.section == section }
}
