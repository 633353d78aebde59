/*
 * Same address-only ordering as AddressComparator, comparing each rental's address with
 * compareValues.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.ShortTermRental

class SaveAddressComparator : Comparator<ShortTermRental> {
    override fun compare(a: ShortTermRental, b: ShortTermRental) =
        compareValues(a.address, b.address)
}
