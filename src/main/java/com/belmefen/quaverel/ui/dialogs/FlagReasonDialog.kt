/*
 * Shows an alert dialog with a text field that collects a flag reason and hands it to the caller.
 * The text is held in local state. Each of the three ways to close the dialog calls the caller's
 * callback first and then resets that state. The cancel button and a dismiss request both end in
 * onDismiss.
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
import quaverel.composeapp.generated.resources.*
import org.jetbrains.compose.resources.stringResource

/**
 * Dialog that asks the user for a reason to flag a record.
 * The entered text is cleared after submitting or dismissing.
 *
 * @param onDismiss called to dismiss when user passes on the decision
 * @param onSubmit called to submit the flag reason.
 */
@Composable
public fun FlagReasonDialog(
    onDismiss: () -> Unit,
    onSubmit: (String) -> Unit,
) {
    // Remembered so the text survives recomposition. It starts empty and is lost if the dialog
    // leaves composition.
    var flagReason: String by remember { mutableStateOf("") }

    // Each handler is remembered and keyed on its callback, so it is rebuilt only when the caller
    // passes a new callback. It still reads the latest text because it goes through the state
    // object.
    AlertDialog(
        onDismissRequest = remember(onDismiss) {
            {
                // A dismiss request comes from a tap outside the dialog or a back press, not from
                // a button.
                onDismiss()
                flagReason = ""
            }
        },
        confirmButton = {
            TextButton(
                onClick = remember(onSubmit) {
                    {
                        // The text is passed as typed, with no trimming. It is an empty string if
                        // nothing was entered.
                        onSubmit(flagReason)
                        flagReason = ""
                    }
                },
            ) {
                Text(stringResource(Res.string.flag_comment))
            }
        },
        dismissButton = {
            TextButton(
                onClick = remember(onDismiss) {
                    {
                        onDismiss()
                        flagReason = ""
                    }
                },
            ) {
                Text(stringResource(Res.string.cancel))
            }
        },
        title = {
            Text(stringResource(Res.string.flag_reason))
        },
        text = {
            OutlinedTextField(
                value = flagReason,
                onValueChange = { flagReason = it },
                modifier = Modifier.fillMaxWidth(),
                placeholder = {
                    Text(stringResource(Res.string.flag_reason_hint))
                },
                maxLines = 3,
            )
        },
    )
}
