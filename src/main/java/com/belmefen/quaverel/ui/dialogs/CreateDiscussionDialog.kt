/*
 * Shows a modal dialog that collects a title, a body and a notify-on-reply choice for a new
 * discussion and passes them to the caller through onSubmit. The draft text and the switch live in
 * local remembered state, while the caller owns isSaving. During a save, isSaving disables every
 * field and button, ignores dismiss requests, dims the form and shows a spinner over it. The
 * dialog never closes itself after submitting, so the caller decides when to remove it.
 */
package com.belmefen.quaverel.ui.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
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
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp

import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.notify_on_reply

import com.belmefen.quaverel.ui.components.LimitedOutlinedTextField

import org.jetbrains.compose.resources.stringResource

@Composable
fun CreateDiscussionDialog(
    isSaving: Boolean,
    onDismiss: () -> Unit,
    onSubmit: (title: String, body: String, notifyOnReply: Boolean) -> Unit
) {
    // Remembered state survives recomposition but resets to empty whenever the dialog leaves
    // composition and is shown again. Values reach onSubmit exactly as typed, with no trimming.
    var newTitle by remember { mutableStateOf("") }
    var newBody by remember { mutableStateOf("") }
    // Notification on reply starts switched on.
    var notifyOnReply by remember { mutableStateOf(true) }

    // Back presses and outside taps are ignored while saving, so an in-flight post cannot be
    // abandoned by dismissing.
    AlertDialog(
        onDismissRequest = { if (!isSaving) onDismiss() },
        confirmButton = {
            TextButton(
                onClick = { onSubmit(newTitle, newBody, notifyOnReply) },
                enabled = newTitle.isNotBlank() && !isSaving
            ) {
                // Post is enabled only when the title contains a non-whitespace character and no
                // save is running. For example, "   " keeps it disabled, while an empty body is
                // allowed.
                Text(text = "Post")
            }
        },
        dismissButton = {
            TextButton(
                onClick = onDismiss,
                enabled = !isSaving
            ) {
                Text(text = "Cancel")
            }
        },
        title = { Text(text = "New discussion") },
        text = {
            Box(contentAlignment = Alignment.TopStart) {
                // Alpha 0.4 fades the form so the spinner drawn above it stands out.
                Column(
                    modifier = Modifier.alpha(if (isSaving) 0.4f else 1f),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Caps the title at 100 characters on a single line.
                    LimitedOutlinedTextField(
                        value = newTitle,
                        onValueChange = { newTitle = it },
                        maxLength = 100,
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("Title") },
                        singleLine = true,
                        enabled = !isSaving
                    )
                    // Caps the body at 5000 characters, with a minimum height of four lines.
                    LimitedOutlinedTextField(
                        value = newBody,
                        onValueChange = { newBody = it },
                        maxLength = 5000,
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("Body") },
                        minLines = 4,
                        enabled = !isSaving
                    )
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The label's weight takes all leftover width, which pushes the switch to
                        // the row's end.
                        Text(
                            text = stringResource(Res.string.notify_on_reply),
                            modifier = Modifier.weight(1f),
                            style = MaterialTheme.typography.bodyMedium
                        )
                        Switch(
                            checked = notifyOnReply,
                            onCheckedChange = { notifyOnReply = it },
                            enabled = !isSaving
                        )
                    }
                }
                // The spinner is centred in the Box and drawn after the Column, so it overlays the
                // dimmed form.
                if (isSaving) {
                    CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                }
            }
        }
    )
}
