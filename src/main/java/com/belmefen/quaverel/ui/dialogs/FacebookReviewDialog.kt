/*
 * Shows a dialog for reviewing a caller-supplied list of accounts, with a search field, one card
 * per item and two actions per card that hand the account name back to the caller. The query and
 * the list are both hoisted, so the caller must apply the search and pass in the filtered items;
 * this code never filters. The only state kept here is the list's scroll position. Both the
 * confirm button and an outside dismiss call the same onDismiss, so closing records nothing beyond
 * what the row callbacks already reported.
 */
package com.belmefen.quaverel.ui.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.lots_review_empty
import quaverel.composeapp.generated.resources.lots_review_facebook_title
import quaverel.composeapp.generated.resources.lots_review_no_suggestion
import quaverel.composeapp.generated.resources.lots_review_suggest_surname_many

import com.belmefen.quaverel.model.FacebookReviewItem
import com.belmefen.quaverel.ui.joinedLabel
import com.belmefen.quaverel.ui.components.VerticalScrollbar

import org.jetbrains.compose.resources.stringResource

@Composable
fun FacebookReviewDialog(
    items: List<FacebookReviewItem>,
    searchQuery: String,
    onSearchQueryChange: (String) -> Unit,
    onChooseLot: (String) -> Unit,
    onNonResident: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // Remembered once and passed to both the LazyColumn and the VerticalScrollbar, so the
    // scrollbar tracks the same scroll position the list uses.
    val listState = rememberLazyListState()
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onDismiss) { Text("Done") } },
        title = { Text(stringResource(Res.string.lots_review_facebook_title, items.size)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // A controlled field: it shows searchQuery and only reports edits, so typed text
                // appears only if the caller feeds the new value back in.
                OutlinedTextField(
                    value = searchQuery,
                    onValueChange = onSearchQueryChange,
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true,
                    placeholder = { Text("Search by name or lot…") },
                )
                // An empty list swaps in a message but keeps the search field above it, so the
                // user can widen the query again.
                if (items.isEmpty()) {
                    Text(
                        stringResource(Res.string.lots_review_empty),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                } else {
                    // The Box caps the list at 480dp so long lists scroll inside the dialog. The
                    // 12dp end padding on the LazyColumn keeps the cards clear of the scrollbar
                    // drawn over its right edge.
                    Box(modifier = Modifier.heightIn(max = 480.dp)) {
                        LazyColumn(
                            modifier = Modifier.fillMaxWidth(),
                            state = listState,
                            contentPadding = PaddingValues(end = 12.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                        ) {
                            // Keys must be unique within a LazyColumn, so two items with the same
                            // account name would fail at runtime. The name is also the only value
                            // the row callbacks pass out.
                            items(items, key = { it.account.name }) { item ->
                                FacebookReviewRow(
                                    item = item,
                                    onChooseLot = onChooseLot,
                                    onNonResident = onNonResident,
                                )
                            }
                        }
                        VerticalScrollbar(
                            lazyListState = listState,
                            modifier = Modifier
                                .align(Alignment.CenterEnd)
                                .fillMaxHeight(),
                        )
                    }
                }
            }
        },
    )
}

@Composable
private fun FacebookReviewRow(
    item: FacebookReviewItem,
    onChooseLot: (String) -> Unit,
    onNonResident: (String) -> Unit,
) {
    val account = item.account
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(start = 12.dp, top = 12.dp, end = 12.dp), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(account.name, style = MaterialTheme.typography.titleSmall)
            Text(joinedLabel(account), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
            // The hint depends only on the number of surname lots. Three lots give the plural
            // "suggest" string formatted with 3, and an empty list gives the no-suggestion text.
            // The lots themselves are not shown.
            val hint = if (item.surnameLots.isNotEmpty()) {
                stringResource(Res.string.lots_review_suggest_surname_many, item.surnameLots.size)
            } else {
                stringResource(Res.string.lots_review_no_suggestion)
            }
            Text(hint, style = MaterialTheme.typography.bodySmall)
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                // Both buttons pass account.name rather than the item, so the caller must map the
                // name back to its own record.
                TextButton(onClick = { onChooseLot(account.name) }) { Text("Choose a lot…") }
                TextButton(onClick = { onNonResident(account.name) }) { Text("Non-resident") }
            }
        }
    }
}
