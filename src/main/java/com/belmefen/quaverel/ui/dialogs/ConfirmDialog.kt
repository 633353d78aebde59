/*
 * Renders a Material 3 alert dialog that always shows the message and a confirm button, and adds a
 * title and a dismiss button only when their texts are non-null. Outside taps and back presses go
 * through a remembered handler gated by isDismissable.
 */
package com.belmefen.quaverel.ui.dialogs

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun ConfirmDialog(
    message: String,
    onConfirm: () -> Unit,
    confirmText: String,
    onDismiss: () -> Unit = {},
    title: String? = null,
    dismissText: String? = null,
    isDismissable: Boolean = true,
) {

    // Outside taps and back presses only dismiss when the dialog is dismissable
    val dismissHandler = remember(isDismissable, onDismiss) {
        {
            if (isDismissable) {
                onDismiss()
            }
        }
    }

    AlertDialog(
        onDismissRequest = dismissHandler,
        confirmButton = {
            TextButton(onClick = onConfirm) {
                Text(text = confirmText)
            }
        },
        dismissButton = dismissText?.let { t ->
            {
                // Calls onDismiss directly rather than dismissHandler, so this button still
                // dismisses even when isDismissable is false.
                TextButton(onClick = onDismiss) {
                    Text(text = t)
                }
            }
        },
        title = title?.let { { Text(text = it) } },
        text = { Text(text = message) }
    )
}
