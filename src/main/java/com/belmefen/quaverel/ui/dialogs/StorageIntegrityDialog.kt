/*
 * Shows the storage integrity check as a dialog chosen by the current StorageIntegrityState. It
 * shows nothing while idle, a BusyDialog while loading, a scrolling report on success and a
 * formatted message on error. Both finished dialogs call onDismiss from the Close button and from
 * the dismiss request. They stay on screen until the caller swaps the state for one that draws
 * nothing.
 */
package com.belmefen.quaverel.ui.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.check_storage_integrity
import quaverel.composeapp.generated.resources.close
import quaverel.composeapp.generated.resources.error_message
import quaverel.composeapp.generated.resources.storage_integrity_broken_header
import quaverel.composeapp.generated.resources.storage_integrity_checking
import quaverel.composeapp.generated.resources.storage_integrity_none_found
import quaverel.composeapp.generated.resources.storage_integrity_orphaned_header
import quaverel.composeapp.generated.resources.storage_integrity_summary
import com.belmefen.quaverel.ui.components.VerticalScrollbar
import com.belmefen.quaverel.viewmodel.StorageIntegrityState
import org.jetbrains.compose.resources.stringResource

@Composable
fun StorageIntegrityDialog(state: StorageIntegrityState, onDismiss: () -> Unit) {
    // Each branch reads only its own state's data: report on success, message on error.
    when (state) {
        is StorageIntegrityState.Idle -> Unit
        is StorageIntegrityState.Loading -> BusyDialog(
            title = stringResource(Res.string.check_storage_integrity),
            message = stringResource(Res.string.storage_integrity_checking)
        )
        is StorageIntegrityState.Success -> {
            val report = state.report
            AlertDialog(
                onDismissRequest = onDismiss,
                confirmButton = {
                    TextButton(onClick = onDismiss) { Text(stringResource(Res.string.close)) }
                },
                title = { Text(stringResource(Res.string.check_storage_integrity)) },
                text = {
                    val scrollState = rememberScrollState()
                    // The scrollbar fills the Box's height, so the cap goes on the Box too.
                    Box(Modifier.heightIn(max = 320.dp)) {
                        // The Column and the scrollbar share one scrollState, so the thumb follows
                        // the content's offset. The column scrolls only once its content is taller
                        // than 320.dp.
                        Column(
                            modifier = Modifier.heightIn(max = 320.dp).verticalScroll(scrollState),
                            verticalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            // The two counts fill the summary's placeholders in this order,
                            // storage objects first and then referenced images.
                            Text(
                                stringResource(
                                    Res.string.storage_integrity_summary,
                                    report.totalStorageObjects,
                                    report.totalReferencedImages
                                ),
                                style = MaterialTheme.typography.bodyMedium
                            )
                            // The "none found" line appears only when both lists are empty. For
                            // example, with 2 orphaned and 0 broken entries, this line is skipped
                            // and only the orphaned header, showing 2, and its two entries follow.
                            if (report.orphaned.isEmpty() && report.broken.isEmpty()) {
                                Text(stringResource(Res.string.storage_integrity_none_found))
                            }
                            // Each section, its header and its count appear only when its list has
                            // entries. Orphaned entries always come before broken ones.
                            if (report.orphaned.isNotEmpty()) {
                                Text(
                                    stringResource(Res.string.storage_integrity_orphaned_header, report.orphaned.size),
                                    style = MaterialTheme.typography.titleSmall
                                )
                                // Each entry is shown verbatim as its own small line, in list
                                // order.
                                report.orphaned.forEach {
                                    Text(it, style = MaterialTheme.typography.bodySmall)
                                }
                            }
                            if (report.broken.isNotEmpty()) {
                                Text(
                                    stringResource(Res.string.storage_integrity_broken_header, report.broken.size),
                                    style = MaterialTheme.typography.titleSmall
                                )
                                // The broken entries are listed the same way as the orphaned ones
                                // above.
                                report.broken.forEach {
                                    Text(it, style = MaterialTheme.typography.bodySmall)
                                }
                            }
                        }
                        // The scrollbar is a sibling inside the Box and is aligned to its
                        // centre-end. It therefore overlays the column's right edge and takes no
                        // width from the column's layout.
                        VerticalScrollbar(
                            modifier = Modifier.align(Alignment.CenterEnd).padding(start = 4.dp),
                            scrollState = scrollState
                        )
                    }
                }
            )
        }
        is StorageIntegrityState.Error -> {
            // The error dialog puts state.message into the error_message format string. It keeps
            // the same title and Close action as the success dialog.
            AlertDialog(
                onDismissRequest = onDismiss,
                confirmButton = {
                    TextButton(onClick = onDismiss) { Text(stringResource(Res.string.close)) }
                },
                title = { Text(stringResource(Res.string.check_storage_integrity)) },
                text = { Text(stringResource(Res.string.error_message, state.message)) }
            )
        }
    }
}
