/*
 * Orders short-term rentals by the natural ordering of their address, for use in sorting.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.ShortTermRental

internal class AddressComparator : Comparator<ShortTermRental> {
    override fun compare(a: ShortTermRental, b: ShortTermRental): Int {
        return compareValues(a.address, b.address)
    }
}
