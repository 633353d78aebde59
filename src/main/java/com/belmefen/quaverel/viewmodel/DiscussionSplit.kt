package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Discussion
import kotlin.time.Clock

/** Splits discussions at a 30-day activity cutoff; unread ones are identified via [unreadIds]. */
fun discussionSplit(list: List<Discussion>, unreadIds: Set<String>): Pair<List<Discussion>, List<Discussion>> {
    // 30 days in milliseconds
    val cutoff = Clock.System.now().toEpochMilliseconds() - 2_592_000_000L
    // The cutoff is taken once from the current clock, so both lists are split against the same
    // instant; unread membership is looked up by discussion id.
    return partitionByRecency(list, cutoff, { it.lastActivityAt() }, { it.id in unreadIds })
}
