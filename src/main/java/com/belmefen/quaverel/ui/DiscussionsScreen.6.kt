package com.belmefen.quaverel.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.discussion_resolved_closed_dates

import com.belmefen.quaverel.model.Discussion
import com.belmefen.quaverel.ui.components.LinkifiedText
import com.belmefen.shared.core.toDisplayDateString

import org.jetbrains.compose.resources.stringResource

/**
 * When there is neither a message nor a positive resolvedAt, this still lays out an empty padded
 * Column.
 */
@Composable
private fun ResolutionDetails(discussion: Discussion) {
    Column(
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        // Blank or whitespace-only messages are skipped, so they take no space and show no empty
        // line.
        if (discussion.resolvedMessage.isNotBlank()) {
            // Resolution note with tappable links; no image is passed.
            LinkifiedText(
                text = discussion.resolvedMessage,
                imageUrl = null,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onTertiaryContainer,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // A resolvedAt of zero or less counts as unresolved and hides the dates line. archiveAt is
        // formatted as given, with no check of its own.
        if (discussion.resolvedAt > 0L) {
            Text(
                text = stringResource(
                    Res.string.discussion_resolved_closed_dates,
                    discussion.resolvedAt.toDisplayDateString(),
                    discussion.archiveAt.toDisplayDateString(),
                ),
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.onTertiaryContainer,
            )
        }
    }
}

// Each item closes the menu before running its action.
@Composable
private fun ColumnScope.ActionsMenuItems(
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    showActionsMenu: MutableState<Boolean>,
) {
    DropdownMenuItem(
        text = { Text("Edit") },
        onClick = remember(onEdit) { { showActionsMenu.value = false; onEdit() } },
    )
    // The same keying applies here, with onDelete as the only key.
    DropdownMenuItem(
        text = { Text("Delete") },
        onClick = remember(onDelete) { { showActionsMenu.value = false; onDelete() } },
    )
}
