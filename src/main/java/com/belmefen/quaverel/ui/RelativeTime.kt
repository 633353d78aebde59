/*
 * Turns an epoch-millisecond timestamp into a localized label, using the largest unit whose cutoff
 * the elapsed time has not yet reached.
 */
package com.belmefen.quaverel.ui

import androidx.compose.runtime.Composable
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.main_feed_time_days
import quaverel.composeapp.generated.resources.main_feed_time_hours
import quaverel.composeapp.generated.resources.main_feed_time_minutes
import quaverel.composeapp.generated.resources.main_feed_time_now
import com.belmefen.shared.core.toDisplayDateString
import kotlin.time.Clock
import org.jetbrains.compose.resources.stringResource

/** Formats these epoch milliseconds as a short relative time string, or as an absolute date after 7 days. */
@Composable
fun Long.toRelativeTimeString(): String {
    // A timestamp in the future gives a negative value, which lands in the first branch.
    val elapsed = Clock.System.now().toEpochMilliseconds() - this
    val minutes = elapsed / 60_000
    val hours = elapsed / 3_600_000
    val days = elapsed / 86_400_000
    // Branches are tested in order and each count is truncated. For example, 5,400,000 ms is 90
    // minutes, so it fails minutes < 60 and shows 1 hour.
    return when {
        elapsed < 60_000 -> stringResource(Res.string.main_feed_time_now)
        minutes < 60 -> stringResource(Res.string.main_feed_time_minutes, minutes.toInt())
        hours < 24 -> stringResource(Res.string.main_feed_time_hours, hours.toInt())
        days < 7 -> stringResource(Res.string.main_feed_time_days, days.toInt())
        else -> toDisplayDateString(this)
    }
}
