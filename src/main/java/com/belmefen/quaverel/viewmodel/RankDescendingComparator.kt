package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.RankLevel
import com.belmefen.quaverel.model.UserProfile

// Higher ranks first; users without a rank sort last.
private class RankDescendingComparator(private val ranks: Map<String, RankLevel>) : Comparator<UserProfile> {

    /**
     * Arguments are swapped for descending order; a missing rank counts as -1, below ordinal 0, so
     * unranked users sort last.
     */
    override fun compare(a: UserProfile, b: UserProfile): Int =
        (ranks[b.uid]?.ordinal ?: -1).compareTo(ranks[a.uid]?.ordinal ?: -1)
}
