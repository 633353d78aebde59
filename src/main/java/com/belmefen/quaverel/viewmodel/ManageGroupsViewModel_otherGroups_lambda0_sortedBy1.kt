package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Group
import kotlin.comparisons.compareValues

/**
 * Orders groups alphabetically by name; compareValues places null names first.
 */
internal class ManageGroupsViewModel_otherGroups_lambda0_sortedBy1<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((a as Group).name, (b as Group).name)
}
