/*
 * Narrows a list of dues states in two passes: first by an optional status filter, where null
 * keeps every state, then, when the query is not blank, by a text match on address, section or any
 * lot number.
 */
package com.belmefen.quaverel.viewmodel

class FilteredPropertiesLambda {
    operator fun invoke(
        states: List<PropertyDuesState>,
        query: String,
        f: DuesStatusFilter?,
    ): List<PropertyDuesState> {
        val statusFiltered = when (f) {
            null                       -> states
            DuesStatusFilter.PAID      -> states.filter {
                it.paidThisYear
            }
            DuesStatusFilter.OVERDUE   -> states.filter { !it.paidThisYear }
            DuesStatusFilter.NASSOUR   -> states.filter {
                it.property.nassourLot
            }
            DuesStatusFilter.VOLUNTARY_PAID -> states.filter {
                !it.property.nassourLot && it.paidThisYear
            }
        }
        // Only the address match ignores case; section and lot numbers match as plain substrings,
        // so a query of 12 also matches section 112.
        return if (query.isBlank()) statusFiltered else statusFiltered.filter { s ->
            s.property.address.contains(query, ignoreCase = true) ||
            s.property.section.toString().contains(query) ||
            s.property.lot.any { it.toString().contains(query) }
        }
    }
}
