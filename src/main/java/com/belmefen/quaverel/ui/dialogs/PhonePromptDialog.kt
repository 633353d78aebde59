/*
 * Shows a modal dialog that asks for an emergency contact phone number. The typed text lives in
 * local Compose state and is checked with isValidPhone on each recomposition. The save button
 * passes the trimmed number to onSave only while the current text validates. The decline button
 * calls onDecline, and dismissing the dialog calls onDismiss, which falls back to onDecline when
 * not given.
 */
package com.belmefen.quaverel.ui.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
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
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.belmefen.shared.core.isValidPhone

@Composable
fun PhonePromptDialog(
    title: String,
    message: String,
    saveText: String,
    declineText: String,
    onSave: (String) -> Unit,
    onDecline: () -> Unit,
    onDismiss: () -> Unit = onDecline,
) {
    // remember keeps the typed text across recompositions, and it starts empty each time the
    // dialog enters composition.
    var phone by remember { mutableStateOf("") }
    // Blank text is never flagged, so an empty field shows no error. The save button calls
    // isValidPhone directly, so its enabled state is decided apart from this flag.
    val phoneInvalid = phone.isNotBlank() && !isValidPhone(phone)

    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = {
            Column(
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(message)
                OutlinedTextField(
                    value = phone,
                    onValueChange = { phone = it },
                    label = { Text("Emergency contact phone") },
                    singleLine = true,
                    isError = phoneInvalid,
                    supportingText = if (phoneInvalid) {
                        { Text("Enter a valid phone number") }
                    } else {
                        // Passing null drops the supporting text slot entirely rather than showing
                        // an empty line.
                        null
                    },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        },
        confirmButton = {
            TextButton(
                onClick = { onSave(phone.trim()) },
                enabled = isValidPhone(phone),
            ) {
                // Validation sees the untrimmed text, but onSave receives it trimmed.
                Text(saveText)
            }
        },
        dismissButton = {
            TextButton(
                onClick = onDecline,
            ) { Text(declineText) }
        },
    )
}
