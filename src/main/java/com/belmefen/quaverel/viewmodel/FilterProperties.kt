/*
 * Narrows properties by an optional category filter, then by a free-text query matched against
 * address, section, lot numbers and resident records.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Property
import com.belmefen.quaverel.model.PropertyResident
import com.belmefen.quaverel.model.ShortTermRental

fun filterProperties(
    properties: List<Property>,
    query: String,
    filter: PropertyFilter?,
    shortTermRentals: List<ShortTermRental>,
    residents: Map<String, PropertyResident>
): List<Property> {
    // A hash set keeps each address check in the rental filter constant time.
    val strAddresses = shortTermRentals.mapTo(HashSet()) { it.address }
    val base = when (filter) {
        is PropertyFilter.Section -> properties.filter { it.section == filter.section }
        is PropertyFilter.ShortTermRentalOnly -> properties.filter { it.address in strAddresses }
        is PropertyFilter.NassourOnly -> properties.filter { it.nassourLot }
        null -> properties
    }
    // An empty or whitespace-only query returns the filtered list unchanged.
    return if (query.isBlank()) {
        base
    } else {
        // Address and resident names match ignoring case, while section and lot digits match as
        // typed; a property without a resident entry matches only on its own fields.
        base.filter { p ->
            p.address.contains(query, ignoreCase = true) ||
                p.section.toString().contains(query) ||
                p.lot.any { it.toString().contains(query) } ||
                residents[p.address]?.let { res ->
                    res.lastName.contains(query, ignoreCase = true) ||
                        res.residents.contains(query, ignoreCase = true)
                } == true
        }
    }
}
