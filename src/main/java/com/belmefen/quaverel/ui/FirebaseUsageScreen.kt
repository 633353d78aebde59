/*
 * Renders a Compose screen of Firestore usage counters: a refresh row, a card of thresholds and
 * trip status, and a scrollable list of per-operation counts. FirebaseUsageScreen collects the
 * view model's snapshot and lastFetchedAt flows, so every new snapshot recomposes the card and the
 * list. ThresholdsCard and OperationRow read only their parameters and hold no state of their own.
 * The only UI state kept here is the list scroll position, which the LazyColumn and the
 * VerticalScrollbar share. A refresh goes through vm::refresh, and nothing in this file changes
 * the snapshot.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.firebase_usage_aggregate_reads
import quaverel.composeapp.generated.resources.firebase_usage_aggregate_writes
import quaverel.composeapp.generated.resources.firebase_usage_cooldown
import quaverel.composeapp.generated.resources.firebase_usage_empty
import quaverel.composeapp.generated.resources.firebase_usage_last_updated_at
import quaverel.composeapp.generated.resources.firebase_usage_operations_header
import quaverel.composeapp.generated.resources.firebase_usage_read_label
import quaverel.composeapp.generated.resources.firebase_usage_read_threshold
import quaverel.composeapp.generated.resources.firebase_usage_status_normal
import quaverel.composeapp.generated.resources.firebase_usage_status_tripped
import quaverel.composeapp.generated.resources.firebase_usage_thresholds_header
import quaverel.composeapp.generated.resources.firebase_usage_title
import quaverel.composeapp.generated.resources.firebase_usage_window
import quaverel.composeapp.generated.resources.firebase_usage_write_label
import quaverel.composeapp.generated.resources.firebase_usage_write_threshold
import com.belmefen.quaverel.model.FirestoreUsageOperationCount
import com.belmefen.quaverel.model.FirestoreUsageSnapshot
import com.belmefen.quaverel.ui.components.AppTopBar
import com.belmefen.quaverel.ui.components.LastFetchedRow
import com.belmefen.quaverel.ui.components.VerticalScrollbar
import com.belmefen.quaverel.viewmodel.FirebaseUsageViewModel
import org.jetbrains.compose.resources.stringResource

/**
 * Navigation callbacks are passed through to AppTopBar unchanged, and the optional ones default to
 * null. The vm default uses the viewModel factory, so repeated recompositions get back the same
 * instance for the current owner instead of a fresh one.
 */
@Composable
fun FirebaseUsageScreen(
    onBack: () -> Unit,
    onLogout: () -> Unit,
    onAbout: (() -> Unit)? = null,
    onSettings: (() -> Unit)? = null,
    onHelp: (() -> Unit)? = null,
    vm: FirebaseUsageViewModel = viewModel { FirebaseUsageViewModel() }
) {
    // collectAsStateWithLifecycle pauses collection while the lifecycle is below STARTED. The
    // values read here are therefore the latest emitted while the screen was visible, and they
    // resume updating when it returns.
    val snapshot by vm.snapshot.collectAsStateWithLifecycle()
    val lastFetchedAt by vm.lastFetchedAt.collectAsStateWithLifecycle()

    // The state is hoisted out of the LazyColumn so the scrollbar can read the same scroll
    // position. It is remembered, so recomposition on a new snapshot keeps the user's scroll
    // offset.
    val listState = rememberLazyListState()

    Scaffold(
        topBar = {
            AppTopBar(
                title = { Text(stringResource(Res.string.firebase_usage_title)) },
                onBack = onBack,
                onLogout = onLogout,
                onAbout = onAbout,
                onSettings = onSettings,
                onHelp = onHelp
            )
        }
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            // Refresh re-reads the usage counters and stamps the fetch time shown here.
            LastFetchedRow(
                lastFetchedAt = lastFetchedAt,
                onRefresh = vm::refresh,
                lastUpdatedLabel = Res.string.firebase_usage_last_updated_at
            )

            // The card receives the whole snapshot and formats every field itself, so adding a
            // threshold only touches ThresholdsCard.
            ThresholdsCard(
                snapshot = snapshot,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp)
            )

            // weight(1f) gives this Box whatever height is left after the refresh row and the
            // card. The list then scrolls inside that space instead of pushing the card off
            // screen.
            Box(Modifier.weight(1f)) {
                // The empty-state text and the LazyColumn are both composed in the same Box. With
                // no rows, the list draws nothing, so the text shows through beneath it.
                if (snapshot.operationCounts.isEmpty()) {
                    Text(
                        text = stringResource(Res.string.firebase_usage_empty),
                        modifier = Modifier.padding(16.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                // The LazyColumn is composed even when empty, so listState always belongs to a
                // live list that the scrollbar can follow.
                LazyColumn(
                    Modifier.fillMaxSize(),
                    state = listState,
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // The header item is only added when there are rows, so an empty snapshot
                    // yields an empty list under the empty-state text.
                    if (snapshot.operationCounts.isNotEmpty()) {
                        item {
                            Text(
                                text = stringResource(Res.string.firebase_usage_operations_header),
                                style = MaterialTheme.typography.titleSmall
                            )
                        }
                    }

                    // Lazy list keys must be unique, and the key joins label and isWrite. For
                    // example, label "users" gives "userstrue" for a write and "usersfalse" for a
                    // read. The same label can therefore appear once as a read and once as a
                    // write, but operationCounts must not repeat a label with the same isWrite.
                    items(
                        snapshot.operationCounts,
                        key = { it.label + it.isWrite }
                    ) { operation ->
                        OperationRow(operation = operation)
                    }
                }
                // The scrollbar is aligned to the Box's end and fills its height, so it draws over
                // the right edge of the list rather than taking layout width from it.
                VerticalScrollbar(
                    modifier = Modifier.align(Alignment.CenterEnd).fillMaxHeight(),
                    lazyListState = listState
                )
            }
        }
    }
}

/**
 * Shows configured limits above the divider and live trip status and aggregate counts below it,
 * all taken from the one snapshot.
 */
@Composable
private fun ThresholdsCard(
    snapshot: FirestoreUsageSnapshot,
    modifier: Modifier = Modifier
) {
    Card(modifier = modifier) {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Text(
                text = stringResource(Res.string.firebase_usage_thresholds_header),
                style = MaterialTheme.typography.titleSmall
            )
            // Window and cooldown are stored in milliseconds and divided by 1000 to pass seconds
            // into the format strings.
            Text(
                text = stringResource(Res.string.firebase_usage_window, snapshot.windowMs / 1000),
                style = MaterialTheme.typography.bodySmall
            )
            Text(
                text = stringResource(Res.string.firebase_usage_cooldown, snapshot.cooldownMs / 1000),
                style = MaterialTheme.typography.bodySmall
            )
            // The format gets two arguments, the per-operation threshold first and the aggregate
            // threshold second. Their order must match the placeholders in the resource.
            Text(
                text = stringResource(
                    Res.string.firebase_usage_read_threshold,
                    snapshot.readThreshold,
                    snapshot.aggregateReadThreshold
                ),
                style = MaterialTheme.typography.bodySmall
            )
            Text(
                text = stringResource(
                    Res.string.firebase_usage_write_threshold,
                    snapshot.writeThreshold,
                    snapshot.aggregateWriteThreshold
                ),
                style = MaterialTheme.typography.bodySmall
            )

            HorizontalDivider(modifier = Modifier.padding(vertical = 4.dp))

            val readLabel = stringResource(Res.string.firebase_usage_read_label)
            // A tripped state with a null remaining cooldown is shown as 0 seconds. Long division
            // truncates, so 12750 ms becomes 12, and the result is narrowed to Int for the format
            // argument.
            val readStatusText = if (snapshot.isReadTripped) {
                stringResource(
                    Res.string.firebase_usage_status_tripped,
                    ((snapshot.remainingReadCooldownMs ?: 0L) / 1000).toInt()
                )
            } else {
                stringResource(Res.string.firebase_usage_status_normal)
            }

            // Label and status are joined with ": " here in code rather than inside a resource.
            // The colour switches to error while tripped and primary otherwise.
            Text(
                text = "$readLabel: $readStatusText",
                color = if (snapshot.isReadTripped) {
                    MaterialTheme.colorScheme.error
                } else {
                    MaterialTheme.colorScheme.primary
                },
                style = MaterialTheme.typography.titleSmall
            )

            // Mirrors the read block field for field using the write counterparts, so a change to
            // one block needs the same change in the other.
            val writeLabel = stringResource(Res.string.firebase_usage_write_label)
            val writeStatusText = if (snapshot.isWriteTripped) {
                stringResource(
                    Res.string.firebase_usage_status_tripped,
                    ((snapshot.remainingWriteCooldownMs ?: 0L) / 1000).toInt()
                )
            } else {
                stringResource(Res.string.firebase_usage_status_normal)
            }
            Text(
                text = "$writeLabel: $writeStatusText",
                color = if (snapshot.isWriteTripped) {
                    MaterialTheme.colorScheme.error
                } else {
                    MaterialTheme.colorScheme.primary
                },
                style = MaterialTheme.typography.titleSmall
            )

            // Arguments are the current aggregate count followed by its threshold, in the order
            // the resource placeholders expect.
            Text(
                text = stringResource(
                    Res.string.firebase_usage_aggregate_reads,
                    snapshot.aggregateReadCount,
                    snapshot.aggregateReadThreshold
                ),
                style = MaterialTheme.typography.bodySmall
            )
            Text(
                text = stringResource(
                    Res.string.firebase_usage_aggregate_writes,
                    snapshot.aggregateWriteCount,
                    snapshot.aggregateWriteThreshold
                ),
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

/**
 * Draws one card per operation entry. SpaceBetween pushes the badge and label group to the start
 * and the count to the end of the row.
 */
@Composable
private fun OperationRow(
    operation: FirestoreUsageOperationCount
) {
    Card(Modifier.fillMaxWidth()) {
        Row(
            Modifier.fillMaxWidth().padding(12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Show if it's a read or write operation
                Surface(
                    shape = MaterialTheme.shapes.extraSmall,
                    color = if (operation.isWrite) {
                        MaterialTheme.colorScheme.errorContainer
                    } else {
                        MaterialTheme.colorScheme.tertiaryContainer
                    }
                ) {
                    // The badge reuses the same read and write label resources as the status lines
                    // in ThresholdsCard, so editing those strings changes both places. Each
                    // container colour is paired with its matching on-colour for contrast.
                    Text(
                        text = stringResource(
                            if (operation.isWrite) {
                                Res.string.firebase_usage_write_label
                            } else {
                                Res.string.firebase_usage_read_label
                            }
                        ),
                        modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
                        color = if (operation.isWrite) {
                            MaterialTheme.colorScheme.onErrorContainer
                        } else {
                            MaterialTheme.colorScheme.onTertiaryContainer
                        },
                        style = MaterialTheme.typography.labelSmall
                    )
                }

                Text(
                    text = operation.label,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            // The count is shown with plain toString, so large values appear without locale digit
            // grouping.
            Text(
                text = operation.count.toString(),
                style = MaterialTheme.typography.titleSmall
            )
        }
    }
}
