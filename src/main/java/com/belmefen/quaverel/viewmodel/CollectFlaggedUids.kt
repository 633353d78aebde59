package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Discussion

/** Gathers UIDs that [LoadNamesCollector] needs to resolve to display names. */
internal class CollectFlaggedUids {
    /** Collects the flaggers' UIDs plus the UIDs of the flagged discussions' and replies' authors. */
    operator fun invoke(
        discussions: List<Discussion>,
        groups: List<GroupedFlag>,
    ): Set<String> {
        // Empty flaggedBy values are dropped so no lookup is made for a blank UID; the set removes
        // repeats across groups.
        val flaggerUids = groups
            .flatMap { it.flags }
            .map { it.flaggedBy }
            .filter { it.isNotEmpty() }
            .toSet()

        // A flagged reply resolves to the reply's author, otherwise to the discussion's author.
        val authorUids = groups
            .mapNotNull { group ->
                val discussion = discussions.find { it.id == group.discussionId }
                // A reply missing from its discussion, or a discussion not in the list, yields
                // null and is skipped by mapNotNull.
                if (group.isReply) {
                    discussion?.replies?.find { it.id == group.replyId }?.createdBy
                } else {
                    discussion?.createdBy
                }
            }
            .filter { it.isNotEmpty() }
            .toSet()

        // Set union, so a UID that is both flagger and author is loaded once.
        return flaggerUids + authorUids
    }
}
