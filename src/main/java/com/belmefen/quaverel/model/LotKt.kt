@file:JvmName("LotKt")

package com.belmefen.quaverel.model

/** Street portion of [Lot.situsAddress]: text before the first comma, whitespace collapsed. */
val Lot.streetAddress: String?
    get() = situsAddress
        ?.substringBefore(',')
        ?.trim()
        ?.replace(Regex("""\s+"""), " ")
        ?.takeIf(String::isNotEmpty)

/** Lot numbers rendered compactly, collapsing consecutive runs: "52-57". */
val Lot.lotNumberText: String?
    get() {
        // An empty list yields null rather than an empty string.
        if (lotNumbers.isEmpty()) return null
        val runs = mutableListOf<IntRange>()
        // Duplicates are dropped and numbers sorted first, so only adjacent values extend a run:
        // [57, 52, 53, 53, 55] gives "52-53, 55, 57".
        lotNumbers.distinct().sorted().forEach { n ->
            val last = runs.lastOrNull()
            if (last != null && n == last.last + 1) runs[runs.lastIndex] = last.first..n
            else runs.add(n..n)
        }
        // Runs are joined by ", " and single-number runs print without a dash.
        return runs.joinToString(", ") { r ->
            if (r.first == r.last) "${r.first}" else "${r.first}-${r.last}"
        }
    }
