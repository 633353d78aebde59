package com.belmefen.quaverel.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.Star
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.cd_delete_discussion
import quaverel.composeapp.generated.resources.cd_discussion_image
import quaverel.composeapp.generated.resources.cd_edit_discussion
import quaverel.composeapp.generated.resources.cd_favorite
import quaverel.composeapp.generated.resources.cd_pin_discussion
import quaverel.composeapp.generated.resources.cd_unpin_discussion
import quaverel.composeapp.generated.resources.discussion_posted_by
import quaverel.composeapp.generated.resources.discussion_resolved_prefix
import quaverel.composeapp.generated.resources.discussion_status_resolved
import quaverel.composeapp.generated.resources.discussion_title_with_reply_count

import coil3.compose.AsyncImage

import com.belmefen.quaverel.model.Discussion
import com.belmefen.quaverel.ui.components.UnreadDot
import com.belmefen.shared.core.toDisplayDateTimeString

import org.jetbrains.compose.resources.stringResource

// Lays out one discussion entry with its checkbox, image, title, pin and favorite controls,
// and a long-press actions menu.
@Composable
private fun DiscussionRow(
    discussion: Discussion,
    posterName: String,
    isSeen: Boolean,
    isFavorite: Boolean,
    canDelete: Boolean,
    canPin: Boolean,
    isPinned: Boolean,
    onTap: () -> Unit,
    onDelete: () -> Unit,
    onEdit: () -> Unit,
    onFavorite: () -> Unit,
    onPinClick: () -> Unit,
    onImageClick: (Rect) -> Unit = {},
    isSelected: Boolean = false,
    showCheckbox: Boolean = false
) {
    val showActionsMenu = remember { mutableStateOf(false) }
    // Holds the image's last window bounds; stays null until the image is first laid out, so a tap
    // before that reports nothing to onImageClick.
    val imageBounds = remember { mutableStateOf<Rect?>(null) }

    Box {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
            // In selection mode the checkbox and the row body both call onTap, so the caller
            // decides what a tap means and toggles selection either way.
            if (showCheckbox) {
                Checkbox(
                    checked = isSelected,
                    onCheckedChange = { onTap() },
                    modifier = Modifier.padding(top = 8.dp)
                )
            }
            // No image slot is laid out when the URL is empty, so the text column starts right
            // after the checkbox or at the row edge.
            if (discussion.imageUrl.isNotEmpty()) {
                AsyncImage(
                    model = discussion.imageUrl,
                    contentDescription = stringResource(Res.string.cd_discussion_image),
                    modifier = Modifier
                        .padding(top = 12.dp, end = 8.dp)
                        .size(48.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .scale(discussion.imageScale)
                        .onGloballyPositioned { coords -> imageBounds.value = coords.boundsInWindow() }
                        .clickable { imageBounds.value?.let { onImageClick(it) } },
                    alignment = BiasAlignment(
                        horizontalBias = discussion.imageOffsetX * 2f - 1f,
                        verticalBias = discussion.imageOffsetY * 2f - 1f
                    ),
                    contentScale = ContentScale.Crop
                )
            }
            // Long-press opens the actions menu only when the user can delete and selection mode
            // is off; passing null rather than an empty lambda leaves the long-press gesture
            // unhandled.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .combinedClickable(
                        onLongClick = if (canDelete && !showCheckbox) ({ showActionsMenu.value = true }) else null,
                        onClick = onTap
                    )
                    .padding(vertical = 12.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    Row(
                        modifier = Modifier
                            .weight(1f)
                            .padding(end = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(6.dp)
                    ) {
                        if (!isSeen) {
                            UnreadDot()
                        }
                        val replyCount = discussion.visibleReplies.size
                        // The reply count shown in the title comes from visibleReplies only, and
                        // it is appended only when at least one reply is visible; a discussion
                        // with no visible replies shows the bare title.
                        val displayTitle = if (replyCount > 0) {
                            stringResource(Res.string.discussion_title_with_reply_count, discussion.title, replyCount)
                        } else {
                            discussion.title
                        }
                        Text(
                            text = displayTitle,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = MaterialTheme.typography.titleMedium
                        )
                    }
                    // Pin and favorite controls are hidden in selection mode so taps during
                    // selection cannot change pin or favorite state.
                    if (canPin && !showCheckbox) {
                        Icon(
                            imageVector = if (isPinned) AppIcons.pushPinFilled else AppIcons.pushPinOutline,
                            contentDescription = stringResource(if (isPinned) Res.string.cd_unpin_discussion else Res.string.cd_pin_discussion),
                            modifier = Modifier
                                .padding(end = 12.dp)
                                .size(24.dp)
                                .clickable { onPinClick() },
                            tint = if (isPinned) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outlineVariant
                        )
                    }
                    if (!showCheckbox) {
                        Icon(
                            imageVector = if (isFavorite) Icons.Filled.Star else Icons.Outlined.Star,
                            contentDescription = stringResource(Res.string.cd_favorite),
                            modifier = Modifier
                                .padding(end = 12.dp)
                                .size(28.dp)
                                .clickable { onFavorite() },
                            tint = if (isFavorite) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outlineVariant
                        )
                    }
                }
                if (discussion.isResolved()) {
                    Surface(
                        modifier = Modifier.fillMaxWidth(),
                        shape = MaterialTheme.shapes.small,
                        color = MaterialTheme.colorScheme.tertiaryContainer
                    ) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 8.dp, vertical = 4.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.SpaceBetween
                        ) {
                            // An empty resolution text is treated like a missing one and falls
                            // back to the plain resolved label, so the non-null assertion below
                            // only runs on a non-empty string.
                            if (!discussion.resolutionText.isNullOrEmpty()) {
                                Text(
                                    text = stringResource(
                                        Res.string.discussion_resolved_prefix,
                                        discussion.resolutionText!!
                                    ),
                                    style = MaterialTheme.typography.bodySmall,
                                    color = MaterialTheme.colorScheme.onTertiaryContainer,
                                    maxLines = 2,
                                    overflow = TextOverflow.Ellipsis
                                )
                            } else {
                                Text(
                                    text = stringResource(Res.string.discussion_status_resolved),
                                    style = MaterialTheme.typography.bodySmall,
                                    fontWeight = FontWeight.Medium,
                                    color = MaterialTheme.colorScheme.onTertiaryContainer
                                )
                            }
                            Text(
                                text = "✓",
                                fontWeight = FontWeight.Bold,
                                color = MaterialTheme.colorScheme.onTertiaryContainer,
                                modifier = Modifier.padding(start = 8.dp)
                            )
                        }
                    }
                }
                // The byline time is the discussion's last activity time, not necessarily when it
                // was first posted, even though the string resource names it as posted.
                val createdAt = discussion.lastActivityAt()
                Text(
                    text = stringResource(
                        Res.string.discussion_posted_by,
                        posterName,
                        createdAt.toDisplayDateTimeString()
                    ),
                    style = MaterialTheme.typography.labelMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }

        // The menu sits in the outer Box so it anchors to the whole row; it can only open through
        // the long-press guard above.
        DropdownMenu(
            expanded = showActionsMenu.value,
            onDismissRequest = { showActionsMenu.value = false }
        ) {
            // Each item runs its action first and then closes the menu, so the menu is dismissed
            // whatever the callback does, as long as it returns normally.
            DropdownMenuItem(
                text = { Text(stringResource(Res.string.cd_edit_discussion)) },
                onClick = {
                    onEdit()
                    showActionsMenu.value = false
                }
            )
            DropdownMenuItem(
                text = { Text(stringResource(Res.string.cd_delete_discussion)) },
                onClick = {
                    onDelete()
                    showActionsMenu.value = false
                }
            )
        }
    }
}
