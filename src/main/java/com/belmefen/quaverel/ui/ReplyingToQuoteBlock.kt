/*
 * A tinted, rounded, full-width box quoting the message being replied to. An optional author line
 * in the primary colour sits above the body, which is cut to three lines.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/** The quoted text of the reply being answered, under its author's name. */
@Composable
internal fun ReplyingToQuoteBlock(author: String?, replyToBody: String, modifier: Modifier = Modifier) {
    // fillMaxWidth is appended to the caller's modifier, so the block always spans the width it is
    // given, after whatever the caller applied.
    Surface(modifier = modifier.fillMaxWidth(), shape = MaterialTheme.shapes.small, color = MaterialTheme.colorScheme.surfaceVariant) {
        Column(modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp)) {
            // A null, empty or whitespace-only author leaves out the name line, and the body moves
            // up.
            if (!author.isNullOrBlank()) {
                Text(author, style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.primary)
            }
            // A body longer than three lines is cut off and ends with an ellipsis.
            Text(
                replyToBody,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                maxLines = 3,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}
