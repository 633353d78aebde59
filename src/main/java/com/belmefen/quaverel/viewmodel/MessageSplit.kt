/*
 * Splits a user's messages by age for display.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Message
import kotlin.time.Clock

/** Splits messages, newest first, at a 30-day cutoff on sentAt; unread ones stay in the recent part. */
internal fun partitionMessagesByCutoff(all: List<Message>): Pair<List<Message>, List<Message>> {
    // 2_592_000_000 ms is 30 × 86,400,000 ms, or 30 days before now.
    val cutoff = Clock.System.now().toEpochMilliseconds() - 2_592_000_000L
    // Sorted newest first before splitting, with accessors for the sent time and the unread test.
    return partitionByRecency(all.sortedByDescending { it.sentAt }, cutoff, { it.sentAt }, { !it.isRead })
}
