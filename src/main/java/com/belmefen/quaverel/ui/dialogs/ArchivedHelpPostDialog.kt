/*
 * Shows a read-only Material 3 alert dialog for an archived help post. It lists the author and
 * creation time, then the archive time, then the description if it has text, then a counted list
 * of replies, each with its own author and time line. Author names are looked up in the caller's
 * names map by creator id. The close button and any dismiss request both call onDismiss, so the
 * caller decides whether the dialog stays shown. The body scrolls vertically, so long threads
 * still fit.
 */
package com.belmefen.quaverel.ui.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.common_close
import quaverel.composeapp.generated.resources.help_board_post_meta
import quaverel.composeapp.generated.resources.manage_help_posts_archived_at
import quaverel.composeapp.generated.resources.manage_help_posts_no_replies
import quaverel.composeapp.generated.resources.manage_help_posts_replies

import com.belmefen.quaverel.model.ArchivedHelpPost
import com.belmefen.quaverel.ui.components.LinkifiedText
import com.belmefen.shared.core.toDisplayDateTimeString

import org.jetbrains.compose.resources.stringResource

/**
 * Helppost-Dialog fuer archivierte Posts (reine Anzeige, keine Replies-Eingabe).
 * Zeigt Post, Archivierungszeitpunkt und die sichtbaren Replies.
 */
@Composable
fun ArchivedHelpPostDialog(
    archived: ArchivedHelpPost,
    names: Map<String, String>,
    onDismiss: () -> Unit,
) {
    val post = archived.post
    // Only visibleReplies are used, and both the heading count and the rendered list come from
    // this one list, so the two always agree.
    val replies = post.visibleReplies
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(Res.string.common_close)) } },
        title = { Text(post.title) },
        text = {
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                modifier = Modifier.verticalScroll(rememberScrollState()),
            ) {
                // The same meta string is used for each reply header; an unknown createdBy falls
                // back to an empty name, so the string still formats instead of failing.
                Text(
                    text = stringResource(
                        Res.string.help_board_post_meta,
                        names[post.createdBy] ?: "",
                        toDisplayDateTimeString(post.createdAt),
                    ),
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                // The archive time comes from the ArchivedHelpPost wrapper, not from the post
                // itself.
                Text(
                    text = stringResource(
                        Res.string.manage_help_posts_archived_at,
                        toDisplayDateTimeString(archived.archivedAt),
                    ),
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                // A blank description, such as one made only of spaces, is skipped, so no empty
                // block takes up 8.dp spacing.
                if (post.description.isNotBlank()) {
                    LinkifiedText(
                        post.description,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                HorizontalDivider()
                // The count is formatted into the heading even when it is zero; for example, three
                // visible replies pass 3 as the argument.
                Text(
                    text = stringResource(Res.string.manage_help_posts_replies, replies.size),
                    style = MaterialTheme.typography.titleSmall,
                )
                // With no replies, this placeholder follows the heading, and the forEach below
                // draws nothing.
                if (replies.isEmpty()) {
                    Text(
                        text = stringResource(Res.string.manage_help_posts_no_replies),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
                // Each reply gets its own full-width column with 2.dp spacing, which keeps its
                // meta line and body closer together than the 8.dp between outer items.
                replies.forEach { reply ->
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(2.dp),
                    ) {
                        Text(
                            text = stringResource(
                                Res.string.help_board_post_meta,
                                names[reply.createdBy] ?: "",
                                toDisplayDateTimeString(reply.createdAt),
                            ),
                            style = MaterialTheme.typography.labelSmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                        // Reply bodies go through LinkifiedText like the description, but in the
                        // smaller bodySmall style.
                        LinkifiedText(
                            reply.body,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            }
        },
    )
}
