/*
 * Ranks group posts only by their creation timestamp.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.GroupPost

/**
 * Sort oldest-first by `createdAt`.
 */
class GroupPostCreatedAtComparator : Comparator<GroupPost> {
    override fun compare(a: GroupPost, b: GroupPost): Int {
        // Equal timestamps give zero, so stable sorts keep those posts in input order.
        return compareValues(a.createdAt, b.createdAt)
    }
}
