/*
 * Orders short-term rentals by address alone, using compareValues on each address.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.ShortTermRental

class AddressComparator : Comparator<ShortTermRental> {
    override fun compare(a: ShortTermRental, b: ShortTermRental) =
        compareValues(a.address, b.address)
}
