/*
 * Renders an edit history screen whose composable collects five view model flows as state and
 * redraws the list, refresh row and error dialog whenever any of them changes. Rows come as a
 * list, and editor names come from a separate map keyed by each row's editedBy value, which is
 * looked up per row. A private item composable draws each row, and a private extension turns the
 * item type into a localized badge label. Refreshing and clearing errors go back to the view
 * model, and their results come in through the same flows.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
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
import quaverel.composeapp.generated.resources.discussion_posted_by
import quaverel.composeapp.generated.resources.edit_history
import quaverel.composeapp.generated.resources.edit_history_empty
import quaverel.composeapp.generated.resources.edit_history_item_deleted
import quaverel.composeapp.generated.resources.edit_history_type_discussion
import quaverel.composeapp.generated.resources.edit_history_type_discussion_reply
import quaverel.composeapp.generated.resources.edit_history_type_group_post
import quaverel.composeapp.generated.resources.edit_history_type_group_post_comment
import quaverel.composeapp.generated.resources.edit_history_type_help_post
import quaverel.composeapp.generated.resources.error_message
import quaverel.composeapp.generated.resources.error_title
import quaverel.composeapp.generated.resources.ok
import com.belmefen.quaverel.model.EditItemType
import com.belmefen.quaverel.ui.components.AppTopBar
import com.belmefen.quaverel.ui.components.LastFetchedRow
import com.belmefen.quaverel.ui.components.LinkifiedText
import com.belmefen.quaverel.ui.components.VerticalScrollbar
import com.belmefen.quaverel.ui.dialogs.ConfirmDialog
import com.belmefen.quaverel.viewmodel.EditHistoryRow
import com.belmefen.quaverel.viewmodel.EditHistoryViewModel
import com.belmefen.quaverel.viewmodel.UserProvider
import com.belmefen.shared.core.toDisplayDateTimeString
import org.jetbrains.compose.resources.stringResource

// Read-only list of prior versions of edited items, showing the text before and after each edit.
@Composable
fun EditHistoryScreen(
    onBack: () -> Unit,
    onLogout: () -> Unit,
    onAbout: (() -> Unit)? = null,
    onSettings: (() -> Unit)? = null,
    onHelp: (() -> Unit)? = null,
    userProvider: UserProvider,
    vm: EditHistoryViewModel = viewModel { EditHistoryViewModel(userProvider = userProvider) },
) {
    // By default collectAsStateWithLifecycle collects only while the lifecycle is at least
    // STARTED, so updates pause while the screen is in the background.
    val rows by vm.rows.collectAsStateWithLifecycle()
    val posterNames by vm.posterNames.collectAsStateWithLifecycle()
    val error by vm.error.collectAsStateWithLifecycle()
    val isRefreshing by vm.isRefreshing.collectAsStateWithLifecycle()
    val lastFetchedAt by vm.lastFetchedAt.collectAsStateWithLifecycle()
    // The LazyColumn and the VerticalScrollbar share this one state object, which keeps the
    // scrollbar in step with the list's scroll position.
    val listState = rememberLazyListState()

    Scaffold(
        topBar = {
            AppTopBar(
                title = { Text(stringResource(Res.string.edit_history)) },
                onBack = onBack,
                onLogout = onLogout,
                onAbout = onAbout,
                onSettings = onSettings,
                onHelp = onHelp,
            )
        },
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            // Tapping refresh calls vm.refresh, and the new isRefreshing and lastFetchedAt values
            // return through the flows collected above.
            LastFetchedRow(lastFetchedAt = lastFetchedAt, onRefresh = vm::refresh, isRefreshing = isRefreshing)
            // weight(1f) gives this box all the height left under the refresh row, so the list
            // scrolls inside it instead of growing past the screen.
            Box(Modifier.weight(1f).fillMaxWidth().padding(horizontal = 16.dp), contentAlignment = Alignment.TopStart) {
                // The empty message is drawn in the same Box as the LazyColumn, which is still
                // composed with no items, so the message is centered in the remaining area.
                if (rows.isEmpty()) {
                    Text(
                        text = stringResource(Res.string.edit_history_empty),
                        modifier = Modifier.align(Alignment.Center),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                    contentPadding = PaddingValues(vertical = 8.dp),
                ) {
                    items(rows.size) { index ->
                        val row = rows[index]
                        // A name not yet in posterNames shows as an empty string until the map
                        // updates and this item recomposes with the real name.
                        val posterName = posterNames[row.editedBy] ?: ""
                        EditHistoryRowItem(row, posterName)
                        // A divider follows every row, including the last one.
                        HorizontalDivider()
                    }
                }
                // The scrollbar overlays the list at the box's end edge and spans its full height.
                VerticalScrollbar(Modifier.align(Alignment.CenterEnd).fillMaxHeight(), listState)
            }
        }
    }

    // The dialog stays on screen as long as error is non-null, and both dismissing it and pressing
    // OK call vm.clearError.
    error?.let { msg ->
        ConfirmDialog(
            title = stringResource(Res.string.error_title),
            message = stringResource(Res.string.error_message, msg),
            onDismiss = vm::clearError,
            confirmText = stringResource(Res.string.ok),
            onConfirm = vm::clearError,
        )
    }
}

/**
 * editorName may be empty when the caller has no name for row.editedBy yet, and the byline still
 * shows the edit time.
 */
@Composable
private fun EditHistoryRowItem(row: EditHistoryRow, editorName: String) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // A small badge on primaryContainer shows which kind of item was edited.
        Surface(shape = MaterialTheme.shapes.extraSmall, color = MaterialTheme.colorScheme.primaryContainer) {
            Text(
                text = row.itemType.label(),
                modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                style = MaterialTheme.typography.labelSmall,
            )
        }
        Text(
            text = stringResource(Res.string.discussion_posted_by, editorName, row.editedAt.toDisplayDateTimeString()),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall,
        )
        // The previous text is drawn in the error color so the replaced version stands out from
        // the new one below it.
        LinkifiedText(
            text = row.previousText,
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.error,
        )
        // A null newText marks a deleted item, so a row with previousText "abc" and newText null
        // shows "abc" above the localized deleted message.
        val newText = row.newText ?: stringResource(Res.string.edit_history_item_deleted)
        LinkifiedText(
            text = newText,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/**
 * The when has no else branch, so it must cover every EditItemType constant, and adding a constant
 * requires a label here before this compiles.
 */
@Composable
private fun EditItemType.label(): String =
    stringResource(
        when (this) {
            EditItemType.DISCUSSION_DESCRIPTION -> Res.string.edit_history_type_discussion
            EditItemType.DISCUSSION_REPLY -> Res.string.edit_history_type_discussion_reply
            EditItemType.HELP_POST_DESCRIPTION -> Res.string.edit_history_type_help_post
            EditItemType.GROUP_POST_BODY -> Res.string.edit_history_type_group_post
            EditItemType.GROUP_POST_COMMENT -> Res.string.edit_history_type_group_post_comment
        }
    )
