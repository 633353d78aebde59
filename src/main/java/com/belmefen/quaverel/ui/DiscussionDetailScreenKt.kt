package com.belmefen.quaverel.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.copy_action
import quaverel.composeapp.generated.resources.delete_action
import quaverel.composeapp.generated.resources.discussion_posted_by
import quaverel.composeapp.generated.resources.edit_action
import quaverel.composeapp.generated.resources.reply_action
import quaverel.composeapp.generated.resources.report_action
import quaverel.composeapp.generated.resources.reviewed_no_violation
import com.belmefen.quaverel.model.Reply
import com.belmefen.quaverel.ui.components.AttachmentImage
import com.belmefen.quaverel.ui.components.LikeButton
import com.belmefen.quaverel.ui.components.LinkifiedText
import com.belmefen.shared.core.toDisplayDateTimeString
import org.jetbrains.compose.resources.stringResource

/**
 * Draws one reply with its poster line, body or image, like button, reply action
 * and a long-press actions menu.
 */
@Composable
private fun ReplyRow(
    reply: Reply,
    posterName: String,
    canDelete: Boolean,
    canLike: Boolean,
    likeEnabled: Boolean = true,
    canFlag: Boolean = true,
    isReported: Boolean = false,
    isCleared: Boolean = false,
    isLiked: Boolean,
    likeCount: Int,
    likerNames: List<String> = emptyList(),
    onLike: () -> Unit,
    onDelete: () -> Unit,
    onEdit: () -> Unit,
    onFlag: () -> Unit,
    isChild: Boolean = false,
    onReply: (() -> Unit)? = null,
    onImageClick: (String) -> Unit = {}
) {
    // Shown on long press of the reply
    var showActionsMenu by remember { mutableStateOf(false) }
    // Read during composition because CompositionLocals cannot be read inside the onClick lambdas
    // below.
    val clipboardManager = LocalClipboardManager.current
    Box(
        modifier = when {
            // Child replies are indented 24dp under their parent.
            isChild -> Modifier.padding(start = 24.dp)
            else -> Modifier
        },
        contentAlignment = Alignment.TopStart,
    ) {
        // Taps are deliberately no-ops; only a long press opens the actions menu.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .combinedClickable(
                    onClick = {},
                    onLongClick = { showActionsMenu = true },
                )
                .padding(vertical = 10.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // A cleared reply shows only the review notice in place of its body and image, and the
            // like/reply row below is hidden too.
            when {
                isCleared -> Text(
                    stringResource(Res.string.reviewed_no_violation),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                else -> {
                    // Body and image are each optional and can both appear. If both are blank,
                    // only the poster line is drawn.
                    if (reply.body.isNotBlank()) {
                        LinkifiedText(
                            text = reply.body,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                    if (reply.imageUrl.isNotBlank()) {
                        AttachmentImage(reply.imageUrl) { onImageClick(reply.imageUrl) }
                    }
                }
            }
            Text(
                stringResource(Res.string.discussion_posted_by, posterName, toDisplayDateTimeString(reply.createdAt)),
                style = MaterialTheme.typography.labelMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )

            // The row is built only when it would hold at least one item, so no empty row is
            // drawn.
            if (!isCleared && (canLike || onReply != null)) {
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    if (canLike) {
                        LikeButton(
                            isLiked = isLiked,
                            count = likeCount,
                            onClick = onLike,
                            enabled = likeEnabled,
                            likerNames = likerNames,
                        )
                        // The gap follows the like button only, so the reply link sits flush left
                        // when liking is off.
                        Spacer(Modifier.width(16.dp))
                    }
                    if (onReply != null) {
                        Text(
                            stringResource(Res.string.reply_action),
                            style = MaterialTheme.typography.labelMedium,
                            color = MaterialTheme.colorScheme.primary,
                            modifier = Modifier
                                .clickable(onClick = onReply)
                                .padding(vertical = 4.dp)
                        )
                    }
                }
            }
        }

        // Placed inside the Box after the Column, so the menu anchors to the reply's top-start
        // corner rather than to any single child.
        DropdownMenu(
            expanded = showActionsMenu,
            onDismissRequest = { showActionsMenu = false },
        ) {
            // Copy is always offered and copies the raw body, even for a cleared or image-only
            // reply.
            DropdownMenuItem(
                text = { Text(stringResource(Res.string.copy_action)) },
                onClick = {
                    clipboardManager.setText(AnnotatedString(reply.body))
                    showActionsMenu = false
                },
            )
            // Edit shares the delete permission. There is no separate edit flag.
            if (canDelete) {
                DropdownMenuItem(
                    text = { Text(stringResource(Res.string.edit_action)) },
                    onClick = {
                        showActionsMenu = false
                        onEdit()
                    },
                )
            }
            // Report is hidden once the reply is already reported, which prevents duplicate
            // reports from this row.
            if (canFlag && !isReported) {
                DropdownMenuItem(
                    text = { Text(stringResource(Res.string.report_action)) },
                    onClick = {
                        showActionsMenu = false
                        onFlag()
                    },
                )
            }
            // Delete is placed last, after edit and report.
            if (canDelete) {
                DropdownMenuItem(
                    text = { Text(stringResource(Res.string.delete_action)) },
                    onClick = {
                        showActionsMenu = false
                        onDelete()
                    },
                )
            }
        }
    }
}
