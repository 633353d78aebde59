package com.belmefen.quaverel.viewmodel

/** Orders [GroupedFlag]s oldest-first on the first underlying flag. */
class GroupedFlagsByFirstFlaggedAt : Comparator<GroupedFlag> {
    /**
     * Throws NoSuchElementException if either group has no flags; only the first flag's time
     * counts.
     */
    override fun compare(
        a: GroupedFlag,
        b: GroupedFlag,
    ): Int = compareValues(a.flags.first().flaggedAt, b.flags.first().flaggedAt)
}
