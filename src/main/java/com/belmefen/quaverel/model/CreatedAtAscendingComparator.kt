/*
 * Orders replies oldest first, comparing their createdAt values ascending.
 */
package com.belmefen.quaverel.model

class CreatedAtAscendingComparator : Comparator<Reply> {
    override fun compare(a: Reply, b: Reply): Int = compareValues(a.createdAt, b.createdAt)
}
