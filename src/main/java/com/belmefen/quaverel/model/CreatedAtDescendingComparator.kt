/*
 * Orders replies newest first by swapping the arguments to compareValues.
 */
package com.belmefen.quaverel.model

class CreatedAtDescendingComparator : Comparator<Reply> {
    override fun compare(a: Reply, b: Reply): Int = compareValues(b.createdAt, a.createdAt)
}
