/*
 * Builds the help board from HelpBoardViewModel flows: a search field and two chip rows that write
 * filters back to the view model, then a lazy list of recent posts. An optional disclosure row
 * reveals older posts, and a scrollbar is tied to the same list state. The view model owns the
 * filtering and the split into recent and older lists; this screen only renders them and forwards
 * user actions. A floating button opens the create dialog through the view model. The create
 * dialog and the error dialog are shown from view model state after the Scaffold.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.error_message
import quaverel.composeapp.generated.resources.error_title
import quaverel.composeapp.generated.resources.help_board
import quaverel.composeapp.generated.resources.help_board_category_item
import quaverel.composeapp.generated.resources.help_board_category_service
import quaverel.composeapp.generated.resources.help_board_filter_all
import quaverel.composeapp.generated.resources.help_board_filter_category
import quaverel.composeapp.generated.resources.help_board_filter_offering
import quaverel.composeapp.generated.resources.help_board_filter_request
import quaverel.composeapp.generated.resources.help_board_new_post
import quaverel.composeapp.generated.resources.help_board_no_posts
import quaverel.composeapp.generated.resources.help_board_search_hint
import quaverel.composeapp.generated.resources.ok
import com.belmefen.quaverel.model.HelpCategory
import com.belmefen.quaverel.model.HelpPostType
import com.belmefen.quaverel.ui.components.AppTopBar
import com.belmefen.quaverel.ui.components.OlderItemsDisclosureRow
import com.belmefen.quaverel.ui.components.VerticalScrollbar
import com.belmefen.quaverel.ui.dialogs.ConfirmDialog
import com.belmefen.quaverel.ui.dialogs.CreateHelpPostDialog
import com.belmefen.quaverel.viewmodel.HelpBoardViewModel
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

/** The help board: search, type and category filters, the recent posts and the folded older ones. */
@Composable
fun HelpBoardScreen(
    onBack: () -> Unit,
    onLogout: () -> Unit,
    onAdmin: (() -> Unit)? = null,
    onAbout: (() -> Unit)? = null,
    onSettings: (() -> Unit)? = null,
    onHelp: (() -> Unit)? = null,
    vm: HelpBoardViewModel,
) {
    val recentPosts by vm.recentPosts.collectAsStateWithLifecycle()
    val olderPosts by vm.olderPosts.collectAsStateWithLifecycle()
    val hasOlderPosts by vm.hasOlderPosts.collectAsStateWithLifecycle()
    val showingOlderPosts by vm.showingOlderPosts.collectAsStateWithLifecycle()
    // Kept as a State object rather than a delegated value, and passed to PostItemContent as is.
    val posterNames = vm.posterNames.collectAsStateWithLifecycle()
    val searchQuery by vm.searchQuery.collectAsStateWithLifecycle()
    val typeFilter by vm.typeFilter.collectAsStateWithLifecycle()
    val categoryFilter by vm.categoryFilter.collectAsStateWithLifecycle()
    val showCreateDialog by vm.showCreateDialog.collectAsStateWithLifecycle()
    val createDialogKey by vm.createDialogKey.collectAsStateWithLifecycle()
    val isSaving by vm.isSaving.collectAsStateWithLifecycle()
    val error by vm.error.collectAsStateWithLifecycle()
    // One list state shared by the LazyColumn and the scrollbar, so the scrollbar follows the
    // list's scroll position.
    val listState = rememberLazyListState()

    Scaffold(
        topBar = {
            AppTopBar(
                title = { Text(stringResource(Res.string.help_board)) },
                onBack = onBack,
                onLogout = onLogout,
                onAbout = onAbout,
                onSettings = onSettings,
                onHelp = onHelp,
                extraMenuItems = { closeMenu ->
                    if (onAdmin != null) {
                        // The menu is closed before onAdmin runs. The item exists only when
                        // onAdmin is given.
                        DropdownMenuItem(text = HelpPostDetailScreenKt.adminLabel, onClick = { closeMenu(); onAdmin() })
                    }
                },
            )
        },
        floatingActionButton = {
            ExtendedFloatingActionButton(
                onClick = vm::openCreateDialog,
                icon = { Icon(Icons.Default.Add, contentDescription = null) },
                text = { Text(stringResource(Res.string.help_board_new_post)) },
            )
        },
    ) { padding ->
        Column(
            Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Every keystroke goes straight to the view model, which holds the query and feeds it
            // back as searchQuery.
            OutlinedTextField(
                value = searchQuery,
                onValueChange = vm::setSearchQuery,
                placeholder = { Text(stringResource(Res.string.help_board_search_hint)) },
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            // The type row has no label. Its first chip maps to null, and selecting that chip
            // clears the type filter.
            FilterRow(
                null,
                listOf(
                    Res.string.help_board_filter_all to null,
                    Res.string.help_board_filter_offering to HelpPostType.OFFERING,
                    Res.string.help_board_filter_request to HelpPostType.REQUEST,
                ),
                typeFilter,
                vm::setTypeFilter,
            )
            // The category row follows the same pattern as the type row, with a label shown in
            // front of the chips.
            FilterRow(
                Res.string.help_board_filter_category,
                listOf(
                    Res.string.help_board_filter_all to null,
                    Res.string.help_board_category_service to HelpCategory.SERVICE,
                    Res.string.help_board_category_item to HelpCategory.ITEM,
                ),
                categoryFilter,
                vm::setCategoryFilter,
            )
            // weight(1f) gives the list the height left below the search field and chip rows, so
            // those stay fixed while only the list scrolls.
            Box(Modifier.weight(1f)) {
                LazyColumn(Modifier.fillMaxSize(), state = listState) {
                    // The empty message depends only on the recent posts, so it can appear
                    // together with the older-posts row.
                    if (recentPosts.isEmpty()) {
                        item(key = "empty") {
                            Text(
                                stringResource(Res.string.help_board_no_posts),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                modifier = Modifier.padding(vertical = 16.dp),
                            )
                        }
                    }
                    // Items are keyed by post id. Ids must therefore be unique across the recent
                    // and older lists while both are shown, because a LazyColumn rejects duplicate
                    // keys. The fixed keys "empty" and "older" share the same key space.
                    items(recentPosts.size, key = { recentPosts[it].id }) {
                        // A new item builder is created for each row, given the whole list and the
                        // row index.
                        PostItemContent(recentPosts, vm, posterNames)(this, it)
                    }
                    // The toggle row appears only when the view model reports older posts, and
                    // tapping it flips showingOlderPosts.
                    if (hasOlderPosts) {
                        item(key = "older") { OlderItemsDisclosureRow(showingOlderPosts, vm::toggleShowOlderPosts) }
                    }
                    // Older items depend only on showingOlderPosts, not on hasOlderPosts.
                    if (showingOlderPosts) {
                        items(olderPosts.size, key = { olderPosts[it].id }) {
                            PostItemContent(olderPosts, vm, posterNames)(this, it)
                        }
                    }
                }
                // Drawn over the list at the right edge of the Box, full height.
                VerticalScrollbar(Modifier.align(Alignment.CenterEnd).fillMaxHeight(), listState)
            }
        }
    }

    // Keyed on the open count so every opening starts with empty fields.
    if (showCreateDialog) {
        key(createDialogKey) {
            // Dismissing is ignored while isSaving is true. The sixth submit argument is dropped,
            // and createPost gets the other five.
            CreateHelpPostDialog(
                isSaving = isSaving,
                onDismiss = { if (!isSaving) vm.dismissCreateDialog() },
                onSubmit = { title, body, type, category, imageBytes, _ ->
                    vm.createPost(title, body, type, category, imageBytes)
                },
            )
        }
    }

    // Confirming and dismissing both call clearError, so the dialog closes only once the view
    // model's error becomes null.
    error?.let { msg ->
        ConfirmDialog(
            message = stringResource(Res.string.error_message, msg),
            onConfirm = vm::clearError,
            confirmText = stringResource(Res.string.ok),
            onDismiss = vm::clearError,
            title = stringResource(Res.string.error_title),
        )
    }
}

// One chip per option; a null value is the "all" chip.
@Composable
private fun <T> FilterRow(label: StringResource?, options: List<Pair<StringResource, T?>>, selected: T?, onSelect: (T?) -> Unit) {
    // Chips are selected by ==, so with a null filter only the "all" chip is highlighted. A tap
    // sends that chip's value, including null, to onSelect.
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
        // A null label leaves the row with chips only.
        if (label != null) Text(stringResource(label), style = MaterialTheme.typography.labelMedium)
        options.forEach { (text, value) ->
            FilterChip(selected = selected == value, onClick = { onSelect(value) }, label = { Text(stringResource(text)) })
        }
    }
}
