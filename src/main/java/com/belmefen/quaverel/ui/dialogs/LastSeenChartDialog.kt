/*
 * Shows a modal dialog that charts, as horizontal bars, how many items fall into each last-seen
 * bucket. The composable derives the largest count to scale every bar and prints the sum of all
 * counts as a total. It then lays out one row per LastSeenBucket entry, each holding a label from
 * lastSeenBucketLabel, a bar and the numeric count. The dialog holds no state of its own, and
 * every dismissal goes through onDismiss.
 */
package com.belmefen.quaverel.ui.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.close
import quaverel.composeapp.generated.resources.last_seen_bucket_last_day
import quaverel.composeapp.generated.resources.last_seen_bucket_last_month
import quaverel.composeapp.generated.resources.last_seen_bucket_last_quarter
import quaverel.composeapp.generated.resources.last_seen_bucket_last_week
import quaverel.composeapp.generated.resources.last_seen_bucket_never
import quaverel.composeapp.generated.resources.last_seen_bucket_older
import quaverel.composeapp.generated.resources.last_seen_chart_title
import quaverel.composeapp.generated.resources.last_seen_chart_total
import com.belmefen.quaverel.model.LastSeenBucket
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

/**
 * Every bucket gets a row even when it is absent from counts, because missing keys read as zero.
 * With an empty map, max is 1, the total reads 0 and no bars are drawn.
 */
@Composable
fun LastSeenChartDialog(
    counts: Map<LastSeenBucket, Int>,
    onDismiss: () -> Unit,
) {
    // Largest count scales the bars; falls back to 1 so the division stays valid.
    val max = counts.values.maxOrNull()?.takeIf { it > 0 } ?: 1
    // The Close button and onDismissRequest (tap outside or back) both call the same onDismiss, so
    // the caller must drop the dialog from composition there.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(Res.string.close)) }
        },
        title = { Text(stringResource(Res.string.last_seen_chart_title)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // The sum covers only the map's values and is passed as the format argument of the
                // total string resource.
                Text(
                    text = stringResource(Res.string.last_seen_chart_total, counts.values.sum()),
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodySmall,
                )
                // Iterating entries rather than the map keeps the rows in enum declaration order
                // and fixed in number, whatever keys counts holds.
                LastSeenBucket.entries.forEach { bucket ->
                    val count = counts[bucket] ?: 0
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        Text(
                            text = stringResource(lastSeenBucketLabel(bucket)),
                            modifier = Modifier.width(112.dp),
                            style = MaterialTheme.typography.bodySmall,
                        )
                        // The weighted box takes the width left after the fixed 112dp label and
                        // 32dp count columns. Bar widths are therefore fractions of that track,
                        // not of the whole dialog.
                        Box(
                            modifier = Modifier.weight(1f),
                        ) {
                            // Zero-count rows skip the bar but keep the empty weighted box, so the
                            // count column stays aligned across rows.
                            if (count > 0) {
                                // Width fraction is count / max. With LAST_DAY = 3 and LAST_WEEK =
                                // 6, max is 6, so LAST_DAY fills half the track and LAST_WEEK all
                                // of it. Only the end corners are rounded, so bars sit flush on
                                // the label side.
                                Box(
                                    modifier = Modifier
                                        .fillMaxWidth(count.toFloat() / max)
                                        .height(18.dp)
                                        .clip(RoundedCornerShape(topEnd = 4.dp, bottomEnd = 4.dp))
                                        .background(MaterialTheme.colorScheme.primary),
                                )
                            }
                        }
                        Text(
                            text = count.toString(),
                            modifier = Modifier.width(32.dp),
                            textAlign = TextAlign.End,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            }
        },
    )
}

/**
 * This is an exhaustive when with no else branch, so adding a LastSeenBucket value stops
 * compilation here until it is mapped to a label.
 */
private fun lastSeenBucketLabel(bucket: LastSeenBucket): StringResource = when (bucket) {
    LastSeenBucket.LAST_DAY -> Res.string.last_seen_bucket_last_day
    LastSeenBucket.LAST_WEEK -> Res.string.last_seen_bucket_last_week
    LastSeenBucket.LAST_MONTH -> Res.string.last_seen_bucket_last_month
    LastSeenBucket.LAST_QUARTER -> Res.string.last_seen_bucket_last_quarter
    LastSeenBucket.OLDER -> Res.string.last_seen_bucket_older
    LastSeenBucket.NEVER -> Res.string.last_seen_bucket_never
}
