package com.belmefen.quaverel.ui.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.close
import quaverel.composeapp.generated.resources.poll_no_voters_for_option
import quaverel.composeapp.generated.resources.poll_voters_dialog_title
import org.jetbrains.compose.resources.stringResource

/** Lists who chose [option] in a finished poll. */
@Composable
fun PollOptionVotersDialog(
    option: String,
    voterNames: List<String>,
    onDismiss: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(Res.string.close)) } },
        title = { Text(stringResource(Res.string.poll_voters_dialog_title, option)) },
        text = {
            if (voterNames.isEmpty()) {
                Text(stringResource(Res.string.poll_no_voters_for_option))
            } else {
                LazyColumn(Modifier.heightIn(max = 400.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    items(voterNames) { Text(it) }
                }
            }
        }
    )
}
