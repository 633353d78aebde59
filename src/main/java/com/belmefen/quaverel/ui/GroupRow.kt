/*
 * Draws one group entry as a horizontal row: a 48 dp image or a fallback icon, a weighted text
 * column, then trailing actions that appear only when their callbacks or flags are supplied. The
 * image keeps its own window bounds in remembered state, so a tap on it can hand those bounds to
 * onClick, separately from the whole-row onOpen click. The member count merges members, managers
 * and creator into one distinct set. The status line and the join controls are picked from the
 * group and the flags.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.cd_group_image
import quaverel.composeapp.generated.resources.delete
import quaverel.composeapp.generated.resources.group_join_requested
import quaverel.composeapp.generated.resources.group_join_requests_count
import quaverel.composeapp.generated.resources.group_member_count
import quaverel.composeapp.generated.resources.group_one_member
import quaverel.composeapp.generated.resources.group_owner_name
import quaverel.composeapp.generated.resources.group_request_join
import quaverel.composeapp.generated.resources.group_status_pending
import quaverel.composeapp.generated.resources.group_status_rejected
import com.belmefen.quaverel.model.Group
import com.belmefen.quaverel.model.GroupStatus
import com.belmefen.quaverel.ui.components.UnreadDot
import org.jetbrains.compose.resources.stringResource

/**
 * One group in a list: image, name, owner, member count and status, with the actions the caller
 * passes. [onClick] gets the image's window bounds when the image is tapped.
 */
@Composable
internal fun GroupRow(
    group: Group,
    onClick: (Rect) -> Unit,
    ownerName: String? = null,
    description: String? = null,
    onJoin: (() -> Unit)? = null,
    isRequested: Boolean = false,
    onDelete: (() -> Unit)? = null,
    onOpen: (() -> Unit)? = null,
    isUnread: Boolean = false,
    joinRequestCount: Int = 0,
    onJoinRequests: (() -> Unit)? = null,
) {
    // Updated on every placement of the image, so it holds the latest window position. It stays
    // Rect.Zero until the image is first laid out, and it is never set when the fallback icon is
    // shown.
    var imageBounds by remember { mutableStateOf(Rect.Zero) }
    // clickable is applied before padding, so the padded area also responds to taps. With no
    // onOpen the row adds no click handling at all.
    Row(
        modifier = Modifier.fillMaxWidth()
            .then(if (onOpen != null) Modifier.clickable(onClick = onOpen) else Modifier)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // An empty imageUrl falls back to a plain icon of the same 48 dp size with no click
        // handler, so onClick can only fire when there is an image.
        if (group.imageUrl.isNotEmpty()) {
            AsyncImage(
                model = group.imageUrl,
                contentDescription = stringResource(Res.string.cd_group_image),
                modifier = Modifier.size(48.dp).clip(CircleShape)
                    .onGloballyPositioned { imageBounds = it.boundsInWindow() }
                    .clickable { onClick(imageBounds) },
            )
        } else {
            Icon(Icons.Default.Groups, contentDescription = null, modifier = Modifier.size(48.dp))
        }
        // weight(1f) gives the text column the width left after the image and the trailing
        // buttons, so the buttons keep their natural size.
        Column(Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                Text(group.name, style = MaterialTheme.typography.titleMedium)
                if (isUnread) UnreadDot()
            }
            val small = MaterialTheme.typography.bodySmall
            val muted = MaterialTheme.colorScheme.onSurfaceVariant
            ownerName?.let { Text(stringResource(Res.string.group_owner_name, it), style = small, color = muted) }
            // Counts distinct non-empty ids across members, managers and the creator. Example:
            // memberIds [a, b], managerIds [a] and createdBy c give {a, b, c}, so 3. With both
            // lists empty and createdBy empty the count is 0, and the plural string is used.
            val count = (group.memberIds + group.managerIds + group.createdBy).filter { it.isNotEmpty() }.toSet().size
            Text(
                if (count == 1) stringResource(Res.string.group_one_member) else stringResource(Res.string.group_member_count, count),
                style = small, color = muted,
            )
            // Listing ACTIVE keeps this enum when exhaustive, so adding a status forces a decision
            // here. Active groups show no status line.
            when (group.status) {
                GroupStatus.PENDING -> Text(stringResource(Res.string.group_status_pending), style = small, color = MaterialTheme.colorScheme.tertiary)
                GroupStatus.REJECTED -> Text(stringResource(Res.string.group_status_rejected), style = small, color = MaterialTheme.colorScheme.error)
                GroupStatus.ACTIVE -> Unit
            }
            description?.let { Text(it, style = MaterialTheme.typography.bodyMedium, maxLines = 2, overflow = TextOverflow.Ellipsis) }
        }
        // The requests button needs both a positive count and a handler; either one alone shows
        // nothing.
        if (joinRequestCount > 0 && onJoinRequests != null) {
            TextButton(onClick = onJoinRequests) { Text(stringResource(Res.string.group_join_requests_count, joinRequestCount)) }
        }
        when {
            // An existing request takes precedence over onJoin: once requested, a label replaces
            // the join button even when onJoin is passed.
            isRequested -> Text(stringResource(Res.string.group_join_requested), style = MaterialTheme.typography.labelMedium)
            onJoin != null -> TextButton(onClick = onJoin) { Text(stringResource(Res.string.group_request_join)) }
        }
        onDelete?.let {
            IconButton(onClick = it) { Icon(Icons.Default.Delete, contentDescription = stringResource(Res.string.delete)) }
        }
    }
}
