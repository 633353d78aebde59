/*
 * Shows a modal editor for one Discussion, keeping draft copies of its editable fields in local
 * Compose state. The user edits the title and description, picks a status from a dropdown, edits
 * the resolved message and toggles reply notifications. Save passes all five drafts to onSave in
 * one call, while Discard or dismissing the dialog calls onDismiss and passes nothing on.
 * statusLabel turns each status into a localized string, used both by the dropdown's field and by
 * its menu items.
 */
package com.belmefen.quaverel.ui.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.discussion_status_active
import quaverel.composeapp.generated.resources.discussion_status_hidden
import quaverel.composeapp.generated.resources.discussion_status_removed
import quaverel.composeapp.generated.resources.discussion_status_resolved
import quaverel.composeapp.generated.resources.notify_on_reply

import com.belmefen.quaverel.model.Discussion
import com.belmefen.quaverel.model.DiscussionStatus
import com.belmefen.quaverel.ui.components.LimitedOutlinedTextField

import org.jetbrains.compose.resources.stringResource

/**
 * The opt-in is required by the experimental Material 3 exposed dropdown APIs used for the status
 * picker.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditDiscussionDialog(
    discussion: Discussion,
    onDismiss: () -> Unit,
    onSave: (title: String, description: String, status: DiscussionStatus, resolvedMessage: String, notifyOnReply: Boolean) -> Unit,
) {
    // These drafts are keyed on discussion.id, so passing a different discussion resets them.
    // Passing the same id with changed field values keeps the user's edits and ignores the new
    // values.
    var title by remember(discussion.id) { mutableStateOf(discussion.title) }
    var description by remember(discussion.id) { mutableStateOf(discussion.description) }
    var status by remember(discussion.id) { mutableStateOf(discussion.status) }
    var resolvedMessage by remember(discussion.id) { mutableStateOf(discussion.resolvedMessage) }
    var notifyOnReply by remember(discussion.id) { mutableStateOf(discussion.notifyOnReply) }
    // This flag is not keyed, so an open menu stays open if the discussion changes while the
    // dialog is shown.
    var statusMenuExpanded by remember { mutableStateOf(false) }

    // The menu lists every enum entry in declaration order, including REMOVED and HIDDEN.
    val allStatuses = DiscussionStatus.entries

    // Save is enabled only while the title has non-whitespace text, so a title of "   " disables
    // it, but the description and resolved message may be empty. Neither button hides the dialog
    // here; each only calls its callback.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(Strings.btnEdit) },
        text = {
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // The 100-character cap and single-line mode apply to the title only; the
                // description below is given a 5000 cap.
                LimitedOutlinedTextField(
                    value = title,
                    onValueChange = { title = it },
                    maxLength = 100,
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(Strings.labelTitle) },
                    singleLine = true,
                )
                LimitedOutlinedTextField(
                    value = description,
                    onValueChange = { description = it },
                    maxLength = 5000,
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(Strings.labelDescription) },
                    minLines = 3,
                )

                // Status dropdown
                ExposedDropdownMenuBox(
                    expanded = statusMenuExpanded,
                    onExpandedChange = { statusMenuExpanded = it },
                ) {
                    // The field is read-only and ignores typing, so status changes only through
                    // the menu items. Its text re-derives from status on each recomposition. The
                    // PrimaryNotEditable anchor lets a tap on it toggle the menu through
                    // onExpandedChange.
                    OutlinedTextField(
                        value = statusLabel(status),
                        onValueChange = {},
                        readOnly = true,
                        label = { Text(Strings.labelStatus) },
                        trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = statusMenuExpanded) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable),
                    )
                    // Dismissing by tapping outside closes the menu and leaves the status
                    // unchanged.
                    ExposedDropdownMenu(
                        expanded = statusMenuExpanded,
                        onDismissRequest = { statusMenuExpanded = false },
                    ) {
                        // Choosing an item sets the draft status and closes the menu in the same
                        // click. Picking the status already shown changes nothing.
                        allStatuses.forEach { s ->
                            DropdownMenuItem(
                                text = { Text(statusLabel(s)) },
                                onClick = {
                                    status = s
                                    statusMenuExpanded = false
                                },
                            )
                        }
                    }
                }

                // Resolved message
                OutlinedTextField(
                    value = resolvedMessage,
                    onValueChange = { resolvedMessage = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(Strings.labelResolvedMessage) },
                    minLines = 2,
                )

                // Notify-on-reply toggle
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight(1f) gives the label all width left over from the switch, so a long
                    // translation wraps instead of pushing the switch out of the row.
                    Text(
                        text = stringResource(Res.string.notify_on_reply),
                        style = MaterialTheme.typography.bodyMedium,
                        modifier = Modifier.weight(1f).padding(end = 8.dp),
                    )
                    // Toggling changes only the draft flag; it reaches the caller only when Save
                    // is pressed.
                    Switch(
                        checked = notifyOnReply,
                        onCheckedChange = { notifyOnReply = it },
                    )
                }
            }
        },
        confirmButton = {
            TextButton(
                onClick = { onSave(title, description, status, resolvedMessage, notifyOnReply) },
                enabled = title.isNotBlank(),
            ) { Text(Strings.btnSave) }
        },
        dismissButton = {
            TextButton(
                onClick = onDismiss,
            ) { Text(Strings.btnDiscard) }
        },
    )
}

/**
 * This function must be composable because stringResource reads the current composition's
 * resources. The when is an exhaustive expression over the enum, so adding a DiscussionStatus
 * constant fails to compile until it is given a label here.
 */
@Composable
fun statusLabel(status: DiscussionStatus): String = when (status) {
    DiscussionStatus.ACTIVE   -> stringResource(Res.string.discussion_status_active)
    DiscussionStatus.REMOVED  -> stringResource(Res.string.discussion_status_removed)
    DiscussionStatus.RESOLVED -> stringResource(Res.string.discussion_status_resolved)
    DiscussionStatus.HIDDEN   -> stringResource(Res.string.discussion_status_hidden)
}
