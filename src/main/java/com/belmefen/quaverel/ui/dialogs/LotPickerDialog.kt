/*
 * Shows a modal dialog in which the user searches for a lot and picks one for the named member.
 * The dialog keeps no search state of its own. The caller owns query and results, gets each edit
 * through onQueryChange and is expected to pass back the matching lots, which are drawn as a
 * scrolling list of LotRow items. Tapping a row hands that lot to onSelect, while Cancel or an
 * outside dismiss calls onDismiss.
 */
package com.belmefen.quaverel.ui.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.cancel
import quaverel.composeapp.generated.resources.lots_no_address
import quaverel.composeapp.generated.resources.lots_no_owner
import quaverel.composeapp.generated.resources.lots_pick_lot_empty
import quaverel.composeapp.generated.resources.lots_pick_lot_title
import quaverel.composeapp.generated.resources.lots_search_placeholder

import com.belmefen.quaverel.model.Lot
import com.belmefen.quaverel.ui.components.VerticalScrollbar

import org.jetbrains.compose.resources.stringResource

@Composable
fun LotPickerDialog(
    memberName: String,
    query: String,
    results: List<Lot>,
    onQueryChange: (String) -> Unit,
    onSelect: (Lot) -> Unit,
    onDismiss: () -> Unit,
    ) {
    // Remembered at the top of the dialog rather than inside the list branch, so the same state
    // survives switches between empty and non-empty results. The LazyColumn and the scrollbar
    // share it, which keeps the thumb in step with the list.
    val listState = rememberLazyListState()
    // The confirm slot is left empty because a choice is made by tapping a row, not by pressing a
    // button.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {},
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(Res.string.cancel)) }
        },
        title = { Text(stringResource(Res.string.lots_pick_lot_title, memberName)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(
                    value = query,
                    onValueChange = onQueryChange,
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = { Text(stringResource(Res.string.lots_search_placeholder)) },
                    singleLine = true,
                )
                // Caps the list at 360dp, so a long result set scrolls inside the dialog instead
                // of stretching it. The Box lets the scrollbar overlay the list's end edge.
                Box(modifier = Modifier.heightIn(max = 360.dp)) {
                    // With no results, for example a query that matches nothing, a hint line is
                    // shown in place of the list.
                    if (results.isEmpty()) {
                        Text(stringResource(Res.string.lots_pick_lot_empty), style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                    } else {
                        // The fallback labels are resolved once here and passed to every row.
                        // Being remember keys, a change in their text rebuilds the builder.
                        val noAddress = stringResource(Res.string.lots_no_address)
                        val noOwner = stringResource(Res.string.lots_no_owner)
                        // Hoist the builder lambda so it has stable identity across
                        // recompositions.
                        val content =
                            remember(results, onSelect, noAddress, noOwner) {
                                { scope: LazyListScope ->
                                    scope.items(results, key = { it.propId }) { lot ->
                                        LotRow(
                                            lot = lot,
                                            noAddressLabel = noAddress,
                                            noOwnerLabel = noOwner,
                                            onClick = { onSelect(lot) },
                                            )
                                    }
                                }
                            }
                        // Rows are keyed by propId, so each lot in results must have a distinct
                        // propId. LazyColumn rejects duplicate keys.
                        LazyColumn(
                            modifier = Modifier.fillMaxWidth(),
                            state = listState,
                            content = content,
                            )
                        // fillMaxHeight matches the Box, whose height follows the list up to the
                        // 360dp cap.
                        VerticalScrollbar(
                            Modifier.align(Alignment.CenterEnd).fillMaxHeight(),
                            listState,
                            )
                    }
                }
            }
        },
        )
}
