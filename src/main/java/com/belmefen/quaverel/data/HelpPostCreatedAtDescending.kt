/*
 * Orders help posts newest first by comparing their createdAt values.
 */
package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.HelpPost
import kotlin.comparisons.compareValues

class HelpPostCreatedAtDescending : Comparator<HelpPost> {
    override fun compare(
        leftPost: HelpPost,
        rightPost: HelpPost,
    ): Int {
        // Passing the right post first reverses natural order; if createdAt can be null,
        // compareValues ranks null lowest, so it sorts last.
        return compareValues(
            rightPost.createdAt,
            leftPost.createdAt,
        )
    }
}
