/*
 * Keeps a sliding-window tally of event times: each call drops expired times from the front, and
 * recordAndCount then appends now, so the deque stays in ascending order.
 */
package com.belmefen.quaverel.data

import kotlin.time.Clock

/** Counts events over the last [windowMs] milliseconds; callers guard it with their own lock. */
class WindowedCounter(private val windowMs: Long) {
    private val times = ArrayDeque<Long>()

    private fun prune(now: Long) {
        // A time exactly windowMs old is dropped. With windowMs 1000 and now 5000, a time of 4000
        // goes and 4001 stays.
        while (times.isNotEmpty() && times.first() <= now - windowMs) times.removeFirst()
    }

    fun recordAndCount(): Int {
        val now = Clock.System.now().toEpochMilliseconds()
        prune(now)
        times.addLast(now)
        return times.size
    }

    fun currentCount(): Int {
        prune(Clock.System.now().toEpochMilliseconds())
        return times.size
    }

    fun reset() = times.clear()
}
