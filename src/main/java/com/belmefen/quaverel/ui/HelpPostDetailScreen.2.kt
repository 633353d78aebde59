package com.belmefen.quaverel.ui

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import quaverel.composeapp.generated.resources.delete_reply
import quaverel.composeapp.generated.resources.help_board_post_meta
import quaverel.composeapp.generated.resources.message_copy
import com.belmefen.quaverel.model.HelpPostReply
import com.belmefen.quaverel.ui.components.AttachmentImage
import com.belmefen.quaverel.ui.components.LinkifiedText
import com.belmefen.shared.core.toDisplayDateTimeString
import org.jetbrains.compose.resources.stringResource

// Draws a single reply with its body, optional image and poster line; a long press opens the actions menu.
@Composable
private fun HelpReplyRow(
    reply: HelpPostReply,
    posterName: String,
    canDelete: Boolean,
    onDelete: () -> Unit,
    onImageClick: (String) -> Unit
) {
    val clipboardManager = LocalClipboardManager.current
    var showActionsMenu by remember { mutableStateOf(false) }
    // The Box lets the DropdownMenu anchor to this row.
    Box {
        // combinedClickable needs an onClick, so an empty one is passed and only a long press does
        // anything.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .combinedClickable(onLongClick = { showActionsMenu = true }, onClick = {})
                .padding(vertical = 10.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // A blank body or image URL is skipped, so a reply with neither shows only the poster
            // line.
            if (reply.body.isNotBlank()) {
                LinkifiedText(
                    text = reply.body,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            if (reply.imageUrl.isNotBlank()) {
                // The click lambda is remembered, keyed on the callback and the reply, so it is
                // rebuilt only when either changes.
                AttachmentImage(
                    imageUrl = reply.imageUrl,
                    onClick = remember(onImageClick, reply) { { onImageClick(reply.imageUrl) } }
                )
            }
            Text(
                text = stringResource(Res.string.help_board_post_meta, posterName, reply.createdAt.toDisplayDateTimeString()),
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
        DropdownMenu(
            expanded = showActionsMenu,
            onDismissRequest = { showActionsMenu = false }
        ) {
            // Only the body text is copied, never the image URL; a blank body copies blank text.
            DropdownMenuItem(
                text = { Text(stringResource(Res.string.message_copy)) },
                onClick = {
                    clipboardManager.setText(AnnotatedString(reply.body))
                    showActionsMenu = false
                }
            )
            // Copy is always offered; delete only when canDelete is true.
            if (canDelete) {
                // The menu is closed before onDelete runs, so its state is cleared whatever the
                // callback does.
                DropdownMenuItem(
                    text = { Text(stringResource(Res.string.delete_reply)) },
                    onClick = {
                        showActionsMenu = false
                        onDelete()
                    }
                )
            }
        }
    }
}
