/*
 * Shows a modal dialog that collects a resolution message and hands it to the caller. The typed
 * text lives in local remembered state. Confirming passes the trimmed text to onResolve, and each
 * exit path (confirm, Cancel, or a dismiss request) clears that state.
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

import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.resolve_discussion_body

import org.jetbrains.compose.resources.stringResource

@Composable
fun ResolveDiscussionDialog(
    onDismiss: () -> Unit,
    onResolve: (String) -> Unit,
) {
    // Starts empty so the confirm button begins disabled. The value survives recompositions only
    // while this dialog stays in composition.
    var resolveMessageText by remember { mutableStateOf("") }

    AlertDialog(
        onDismissRequest = { onDismiss(); resolveMessageText = "" },
        confirmButton = {
            TextButton(
                enabled = resolveMessageText.isNotBlank(),
                onClick = {
                    onResolve(resolveMessageText.trim())
                    resolveMessageText = ""
                },
            ) {
                // The enabled check uses isNotBlank, so whitespace-only input such as "   " keeps
                // this button disabled and onResolve never gets an empty string after trimming.
                // For example, "  done " is sent as "done".
                Text("Resolve & Send")
            }
        },
        dismissButton = {
            TextButton(onClick = { onDismiss(); resolveMessageText = "" }) { Text("Cancel") }
        },
        title = { Text("Mark Discussion Resolved") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(
                    stringResource(Res.string.resolve_discussion_body),
                    style = MaterialTheme.typography.bodySmall,
                )
                // maxLines = 3 caps the field's visible height, and longer text scrolls inside the
                // field instead of being cut off.
                OutlinedTextField(
                    value = resolveMessageText,
                    onValueChange = { resolveMessageText = it },
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = { Text("Type a resolution message…") },
                    maxLines = 3,
                )
            }
        },
    )
}
