/*
 * Shows a modal dialog for editing a resolution text, starting from initialText. The typed text
 * lives in local Compose state. Save passes the trimmed text to onSave. Cancel or an outside
 * dismissal calls onDismiss. Each path then clears the field.
 */
package com.belmefen.quaverel.ui.dialogs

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
import androidx.compose.ui.Modifier

/**
 * Save is disabled while the text is empty or whitespace-only, so onSave never receives a blank
 * string; for example, "  fixed " is saved as "fixed".
 */
@Composable
fun EditResolutionDialog(
    initialText: String,
    onDismiss: () -> Unit,
    onSave: (String) -> Unit
) {
    // remember has no key, so a new initialText does not reset the field while this composable
    // stays in composition.
    var editResolutionText by remember { mutableStateOf(initialText) }

    // Every exit path invokes its callback first and then clears the text.
    AlertDialog(
        onDismissRequest = {
            onDismiss()
            editResolutionText = ""
        },
        confirmButton = {
            TextButton(
                onClick = {
                    onSave(editResolutionText.trim())
                    editResolutionText = ""
                },
                enabled = editResolutionText.isNotBlank()
            ) { Text("Save") }
        },
        dismissButton = {
            TextButton(
                onClick = {
                    onDismiss()
                    editResolutionText = ""
                }
            ) { Text("Cancel") }
        },
        title = { Text("Edit Resolution") },
        text = {
            OutlinedTextField(
                value = editResolutionText,
                onValueChange = { editResolutionText = it },
                modifier = Modifier.fillMaxWidth(),
                placeholder = { Text("Resolution") },
                maxLines = 3
            )
        }
    )
}
