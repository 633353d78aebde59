package com.belmefen.quaverel.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.discussion_posted_by

import com.belmefen.quaverel.model.Discussion
import com.belmefen.quaverel.ui.dialogs.statusLabel
import com.belmefen.shared.core.toDisplayDateTimeString

import org.jetbrains.compose.resources.stringResource

/** One row of the admin's discussion list: a tap edits it, the bin asks to delete it. */
@Composable
internal fun DiscussionItem(
    index: Int,
    discussion: Discussion,
    discussions: List<Discussion>,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    posterNames: Map<String, String>,
) {
    Column(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onEdit).padding(vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(discussion.title, modifier = Modifier.weight(1f).padding(end = 8.dp), style = MaterialTheme.typography.titleSmall)
            Text(statusLabel(discussion.status), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
            IconButton(onClick = onDelete) {
                Icon(Icons.Default.Delete, contentDescription = null)
            }
        }
        Text(
            stringResource(Res.string.discussion_posted_by, posterNames[discussion.createdBy] ?: "", toDisplayDateTimeString(discussion.createdAt)),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelMedium
        )
    }
    if (index < discussions.size - 1) HorizontalDivider()
}
