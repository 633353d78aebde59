/*
 * Shows a modal dialog for editing a topic's title and description, keeping the edited text in
 * local Compose state seeded from the initial values. Saving trims both fields and passes them to
 * onSave, while cancel or dismissal calls onDismiss without reporting the edits.
 */
package com.belmefen.quaverel.ui.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.unit.dp
import com.belmefen.quaverel.ui.components.LimitedOutlinedTextField

@Composable
fun EditTopicDialog(
    initialTitle: String,
    initialDescription: String,
    onDismiss: () -> Unit,
    onSave: (title: String, description: String) -> Unit
) {
    // Eigener State für die Dialog-Felder
    var editTopicTitle by remember { mutableStateOf(initialTitle) }
    // The remembered state has no keys, so new initial values passed while the dialog stays
    // composed do not replace text already held here.
    var editTopicDescription by remember { mutableStateOf(initialDescription) }

    // Save stays disabled while the title is blank or whitespace-only, such as "   ". The
    // description may be empty, and closing the dialog after saving is left to the caller.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = {
                    onSave(editTopicTitle.trim(), editTopicDescription.trim())
                },
                enabled = editTopicTitle.isNotBlank()
            ) { Text("Speichern") }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("Abbrechen") }
        },
        title = { Text("Thema bearbeiten") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // The title gets a maxLength of 100; the description below has none.
                LimitedOutlinedTextField(
                    value = editTopicTitle,
                    onValueChange = { editTopicTitle = it },
                    maxLength = 100,
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Titel") },
                    enabled = true
                )
                OutlinedTextField(
                    value = editTopicDescription,
                    onValueChange = { editTopicDescription = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Beschreibung") },
                    minLines = 3
                )
            }
        }
    )
}
