/*
 * Renders one row of a discussion-management lazy list: the title, a status label, a delete icon,
 * and a line saying who posted it and when. Tapping the row stores its discussion in
 * editingDiscussion. Tapping the icon stores it in confirmDeleteDiscussion. Whatever owns those
 * states reacts to the change. The poster's name is looked up by createdBy in the shared
 * posterNames map. A divider follows each row except the last, counted against the size of
 * nonGroupDiscussions.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.discussion_posted_by

import com.belmefen.quaverel.model.Discussion
import com.belmefen.quaverel.ui.dialogs.statusLabel
import com.belmefen.shared.core.toDisplayDateTimeString

import org.jetbrains.compose.resources.stringResource

private class ManageDiscussionsItemContent(
    private val items: List<Discussion>,
    private val nonGroupDiscussions: List<Discussion>,
    private val editingDiscussion: MutableState<Discussion?>,
    private val confirmDeleteDiscussion: MutableState<Discussion?>,
    private val posterNames: State<Map<String, String>>
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // The index must lie within items; an out-of-range index throws.
        val d = items[index]
        // Keyed on d, so the same lambda is reused while the discussion stays the same, and a new
        // one is built when it changes.
        val onClick = remember(d) { { editingDiscussion.value = d } }
        Column(
            modifier = Modifier.fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight 1f gives the title all leftover width, keeping the status label and
                // delete icon pinned to the row's end.
                Text(
                    text = d.title,
                    modifier = Modifier.weight(1f)
                        .padding(end = 8.dp),
                    style = MaterialTheme.typography.titleSmall
                )
                Text(
                    text = statusLabel(d.status),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall
                )
                // Deletion is only requested here; the actual removal is left to whoever watches
                // confirmDeleteDiscussion.
                val onDelete = remember(d) { { confirmDeleteDiscussion.value = d } }
                IconButton(onClick = onDelete) {
                    Icon(Icons.Default.Delete, contentDescription = null)
                }
            }
            // An unknown or not-yet-loaded poster falls back to an empty name, so the line still
            // shows the date. Reading the state here recomposes the row when the map changes.
            val posterName = posterNames.value[d.createdBy] ?: ""
            Text(
                text = stringResource(Res.string.discussion_posted_by, posterName, toDisplayDateTimeString(d.createdAt)),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelMedium
            )
        }
        // With three non-group discussions, indices 0 and 1 get a divider and index 2 does not; an
        // empty list gives -1, so no divider.
        if (index < nonGroupDiscussions.size - 1) {
            HorizontalDivider()
        }
    }
}
