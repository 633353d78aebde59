/*
 * Shows a modal dialog for resolving something with an optional multi-line note, choosing Hide,
 * Keep or Cancel. The typed text lives in one remembered state value. Hide and Keep each pass the
 * trimmed note to their callback, and Cancel calls onDismiss; every exit then clears the field.
 */
package com.belmefen.quaverel.ui.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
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

/**
 * Callers get the note already trimmed, so input of only whitespace arrives as an empty string.
 */
@Composable
fun ResolveWithNoteDialog(
    onDismiss: () -> Unit,
    onHide: ( String) -> Unit,
    onKeep: (String) -> Unit
) {

    // Remembered so typing survives recomposition, and it starts empty.
    var resolveNote by remember { mutableStateOf("") }

    // Tapping outside or pressing back acts like Cancel and discards the note.
    AlertDialog(
        onDismissRequest = { onDismiss(); resolveNote = ""},
        confirmButton = {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The callback runs before the reset, so it still sees the text; for example, "
                // done \n" arrives as "done".
                TextButton(onClick = {
                    onHide(resolveNote.trim())
                    resolveNote = ""
                }) {
                    Text("Hide")
                }
                // Mirrors Hide and differs only in which callback receives the note.
                TextButton(onClick = {
                    onKeep(resolveNote.trim())
                    resolveNote = ""
                }) {
                    Text("Keep")
                }
            }
        },
        dismissButton = {
            TextButton(onClick = { onDismiss(); resolveNote = "" }) {
                Text("Cancel")
            }
        },
        title = {
            Text("Resolve with note")
        },
        text = {
            OutlinedTextField(
                value = resolveNote,
                onValueChange = { resolveNote = it },
                modifier = Modifier.fillMaxWidth(),
                placeholder = { Text("Note (optional)") },
                singleLine = false,
                maxLines = 4
            )
        }
    )
}
