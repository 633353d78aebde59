/*
 * Builds the supporting line by dropping the absent parts and joining the rest with a middle dot,
 * so a missing group or count leaves no stray separator.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.clickable
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.poll_one_response
import quaverel.composeapp.generated.resources.poll_response_count
import org.jetbrains.compose.resources.stringResource

/** One row of a poll list: title, then time, group and (when known) response count, with caller actions at the end. */
@Composable
fun PollListItem(
    title: String,
    timestamp: String,
    onClick: () -> Unit,
    responseCount: Int? = null,
    groupName: String? = null,
    trailingContent: @Composable () -> Unit = {},
) {
    // For example, timestamp "10:00", no group and 3 responses give "10:00 · " followed by the
    // count text. With everything but the timestamp null, only "10:00" is shown.
    val details = listOfNotNull(
        timestamp,
        groupName,
        responseCount?.let {
            // The singular resource is used only for exactly 1. Every other count, 0 included,
            // goes through the count format.
            if (it == 1) stringResource(Res.string.poll_one_response)
            else stringResource(Res.string.poll_response_count, it)
        }
    )
    // The whole item is the click target. trailingContent defaults to an empty composable, so
    // nothing shows at the end unless the caller supplies it.
    ListItem(
        headlineContent = { Text(title) },
        supportingContent = { Text(details.joinToString(" · ")) },
        trailingContent = trailingContent,
        modifier = Modifier.clickable(onClick = onClick)
    )
}
