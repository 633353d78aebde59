package com.belmefen.quaverel.ui.dialogs

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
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
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.cancel
import quaverel.composeapp.generated.resources.cd_attach_image
import quaverel.composeapp.generated.resources.feedback_hint
import quaverel.composeapp.generated.resources.feedback_submit
import quaverel.composeapp.generated.resources.feedback_submitted_thanks
import quaverel.composeapp.generated.resources.feedback_title
import com.belmefen.quaverel.ui.AppIcons
import com.belmefen.quaverel.ui.components.rememberImagePicker
import com.belmefen.quaverel.viewmodel.FeedbackSubmitState
import org.jetbrains.compose.resources.stringResource

/** Feedback text with an optional image; shows the thanks once [state] is SUCCESS. */
@Composable
fun FeedbackDialog(
    state: FeedbackSubmitState,
    error: String?,
    onDismiss: () -> Unit,
    onSubmit: (String, ByteArray?) -> Unit,
) {
    var text by remember { mutableStateOf("") }
    var imageBytes by remember { mutableStateOf<ByteArray?>(null) }
    val pickImage = rememberImagePicker(onError = {}) { imageBytes = it }
    val idle = state == FeedbackSubmitState.IDLE
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(Res.string.feedback_title)) },
        text = {
            if (state == FeedbackSubmitState.SUCCESS) {
                Text(stringResource(Res.string.feedback_submitted_thanks))
            } else Column {
                OutlinedTextField(
                    value = text,
                    onValueChange = { text = it },
                    placeholder = { Text(stringResource(Res.string.feedback_hint)) },
                    enabled = idle,
                    modifier = Modifier.fillMaxWidth().heightIn(min = 120.dp),
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    IconButton(onClick = pickImage, enabled = idle) {
                        Icon(AppIcons.Image, contentDescription = stringResource(Res.string.cd_attach_image))
                    }
                    if (imageBytes != null) Text("✓")
                }
                if (error != null) Text(error, color = MaterialTheme.colorScheme.error)
            }
        },
        confirmButton = {
            TextButton(onClick = { onSubmit(text.trim(), imageBytes) }, enabled = idle && text.isNotBlank()) {
                Text(stringResource(Res.string.feedback_submit))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss, enabled = state != FeedbackSubmitState.SUBMITTING) {
                Text(stringResource(Res.string.cancel))
            }
        },
    )
}
