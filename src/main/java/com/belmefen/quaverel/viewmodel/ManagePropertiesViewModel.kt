package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Property

private val streetNumberRegex = Regex("^(\\d+)\\s+(.+)$")

// Splits an address like "12 Main St" into its street name and house number;
// addresses without a leading number keep the whole text with number 0.
private fun streetParts(property: Property): Pair<String, Int> {
    // Only leading digits followed by whitespace count as a number, so "12B Main" keeps number 0
    // and whole text.
    val match = streetNumberRegex.find(property.address.trim())
    return if (match != null) {
        // toInt throws for a digit run beyond Int range.
        Pair(match.groupValues[2], match.groupValues[1].toInt())
    } else {
        // Unlike the matched branch, the fallback keeps the untrimmed address, so leading spaces
        // affect ordering.
        Pair(property.address, 0)
    }
}

val propertyComparator: Comparator<Property> = Comparator { a, b ->
    val (streetA, numA) = streetParts(a)
    val (streetB, numB) = streetParts(b)
    // Street names compare case-insensitively first; "12 main st" and "3 Main St" share a street,
    // so 3 sorts before 12 numerically.
    val streetCmp = streetA.compareTo(streetB, ignoreCase = true)
    if (streetCmp != 0) streetCmp else numA.compareTo(numB)
}
