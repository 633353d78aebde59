/*
 * Compares groups by name with compareValues, which uses String order and so is case-sensitive:
 * "Zeta" sorts before "alpha".
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Group
import kotlin.comparisons.compareValues

/**
 * Orders groups alphabetically by name; compareValues places null names first.
 */
internal class ActiveGroupNameComparator : Comparator<Group> {
    override fun compare(a: Group, b: Group): Int = compareValues(a.name, b.name)
}
