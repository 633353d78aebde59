/*
 * Shows a dialog with the user's name, a fixed message and one empty note field. OK hands the note
 * to onConfirm exactly as typed, untrimmed and possibly empty, while Cancel, back or a tap outside
 * all call onDismiss.
 */
package com.belmefen.quaverel.ui.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.cancel
import quaverel.composeapp.generated.resources.ok
import quaverel.composeapp.generated.resources.restrict_user_note_hint
import quaverel.composeapp.generated.resources.restrict_user_note_message
import quaverel.composeapp.generated.resources.restrict_user_note_title

/** Asks for the note sent to a user whose role is being changed to restricted. */
@Composable
fun RestrictUserNoteDialog(
    userName: String,
    onConfirm: (note: String) -> Unit,
    onDismiss: () -> Unit,
) {
    // Starts empty each time the dialog enters composition; it survives recomposition but is
    // stored nowhere else.
    var note by remember { mutableStateOf("") }
    // The dialog never closes itself because both buttons only call back, so the caller must
    // remove it, or OK can be pressed again and onConfirm runs again.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = { onConfirm(note) }) { Text(stringResource(Res.string.ok)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(Res.string.cancel)) } },
        title = { Text(stringResource(Res.string.restrict_user_note_title)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(userName, style = MaterialTheme.typography.titleSmall)
                Text(stringResource(Res.string.restrict_user_note_message), style = MaterialTheme.typography.bodyMedium)
                // A placeholder rather than a label, so the hint disappears once text is typed;
                // the field accepts several lines and fills the width.
                OutlinedTextField(
                    value = note,
                    onValueChange = { note = it },
                    placeholder = { Text(stringResource(Res.string.restrict_user_note_hint)) },
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        },
    )
}
