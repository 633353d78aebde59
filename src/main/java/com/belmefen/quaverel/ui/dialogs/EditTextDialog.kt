package com.belmefen.quaverel.ui.dialogs

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.cancel
import quaverel.composeapp.generated.resources.save
import com.belmefen.quaverel.ui.components.LimitedOutlinedTextField
import org.jetbrains.compose.resources.stringResource

/** Edits one text of at most [maxChars] characters; Save hands back the trimmed text. */
@Composable
fun EditTextDialog(
    title: String,
    initialText: String,
    maxChars: Int,
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit,
) {
    var text by remember { mutableStateOf(initialText) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = {
            LimitedOutlinedTextField(value = text, onValueChange = { text = it }, maxLength = maxChars, modifier = Modifier.fillMaxWidth(), minLines = 3)
        },
        confirmButton = {
            TextButton(onClick = { onConfirm(text.trim()) }, enabled = text.isNotBlank()) { Text(stringResource(Res.string.save)) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(Res.string.cancel)) } },
    )
}
