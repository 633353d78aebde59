/*
 * Renders one poll as a tappable Material card with a header row (poll icon, status label, and
 * optional edit and delete icons), the title, a divider, an optional location line and the date
 * range. Every action arrives as a nullable callback, so callers switch features on just by
 * passing a lambda. The card holds no state and reads only the given poll and flags.
 */
package com.belmefen.quaverel.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.delete
import quaverel.composeapp.generated.resources.edit_poll
import quaverel.composeapp.generated.resources.poll_card_title

import com.belmefen.quaverel.model.Poll
import com.belmefen.quaverel.model.PollStatus
import com.belmefen.quaverel.ui.label
import com.belmefen.quaverel.ui.dialogs.toDateString
import com.belmefen.shared.ui.AppIcons

import org.jetbrains.compose.resources.stringResource

/**
 * Null callbacks hide their icon or do nothing. `showTitlePrefix` chooses between the bare title
 * and the formatted title resource.
 */
@Composable
fun PollCard(
    poll: Poll,
    onClick: (() -> Unit)? = null,
    onDoubleClick: (() -> Unit)? = null,
    onEdit: (() -> Unit)? = null,
    locationLabel: String? = null,
    onDelete: (() -> Unit)? = null,
    showTitlePrefix: Boolean = false,
    modifier: Modifier = Modifier
) {
    // The card is always clickable, even with a null onClick. Once onDoubleClick is non-null,
    // combinedClickable waits to tell single taps from double taps, so onClick fires a little
    // later.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .combinedClickable(
                onClick = { onClick?.invoke() },
                onDoubleClick = onDoubleClick
            )
    ) {
        // Children are spaced 4dp apart inside a 12dp inner padding.
        Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // SpaceBetween pins the poll icon to the left edge and the status and actions group to
            // the right.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                // A null contentDescription marks this icon as decorative for accessibility
                // services.
                Icon(
                    imageVector = AppIcons.poll,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.primary
                )
                // The 12dp spacing with End alignment keeps the status label and the action icons
                // packed at the right edge.
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.End), verticalAlignment = Alignment.CenterVertically) {
                    // Only ACTIVE polls get the primary colour. Every other status uses
                    // onSurfaceVariant.
                    Text(
                        label(poll.status),
                        color = if (poll.status == PollStatus.ACTIVE)
                            MaterialTheme.colorScheme.primary
                        else
                            MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelMedium

                    )
                    // These icons have their own clickable, which takes the tap, so the card's
                    // onClick does not fire for it.
                    if (onEdit != null) {
                        Icon(
                            imageVector = Icons.Default.Edit,
                            contentDescription = stringResource(Res.string.edit_poll),
                            modifier = Modifier
                                .size(20.dp)
                                .clickable(onClick = onEdit)
                        )
                    }
                    // The error tint sets delete apart as the destructive action.
                    if (onDelete != null) {
                        Icon(
                            imageVector = Icons.Default.Delete,
                            contentDescription = stringResource(Res.string.delete),
                            modifier = Modifier
                                .size(20.dp)
                                .clickable(onClick = onDelete),
                            tint = MaterialTheme.colorScheme.error
                        )
                    }
                }
            }
            // With the prefix, the title is passed as the format argument of the poll_card_title
            // resource.
            Text(
                if (showTitlePrefix) stringResource(Res.string.poll_card_title, poll.title) else poll.title,
                style = MaterialTheme.typography.titleMedium,
                modifier = Modifier.fillMaxWidth()
            )
            HorizontalDivider()
            // Only a null value hides this line. An empty string still adds an empty Text and its
            // spacing.
            if (locationLabel != null) {
                Text(
                    locationLabel,
                    style = MaterialTheme.typography.labelMedium,
                    color = MaterialTheme.colorScheme.primary
                )
            }
            // Both dates are formatted by toDateString and joined with " - ".
            Text(
                "${poll.startDate.toDateString()} - ${poll.endDate.toDateString()}",
                style = MaterialTheme.typography.labelMedium
            )
        }
    }
}
