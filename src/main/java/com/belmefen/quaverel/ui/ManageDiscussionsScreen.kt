/*
 * Shows an admin list of the discussions whose groupId is empty and sends edit and delete actions
 * from that list through dialogs back to DiscussionsViewModel. The list, poster names and error
 * text come from view model flows, so the screen recomposes whenever they change. Two local state
 * holders decide which dialog is open: a row's callback sets one, and that dialog clears it on
 * dismiss or after calling the view model. A non-null error opens a third dialog, whose buttons
 * both call clearError. The LazyColumn and the scrollbar share one LazyListState, so the scrollbar
 * follows the list's scroll position.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.cancel
import quaverel.composeapp.generated.resources.delete
import quaverel.composeapp.generated.resources.delete_discussion_confirm
import quaverel.composeapp.generated.resources.error_message
import quaverel.composeapp.generated.resources.error_title
import quaverel.composeapp.generated.resources.manage_discussions
import quaverel.composeapp.generated.resources.no_discussions_yet
import quaverel.composeapp.generated.resources.ok

import com.belmefen.quaverel.model.Discussion
import com.belmefen.quaverel.ui.components.AppTopBar
import com.belmefen.quaverel.ui.components.VerticalScrollbar
import com.belmefen.quaverel.ui.dialogs.ConfirmDialog
import com.belmefen.quaverel.ui.dialogs.EditDiscussionDialog
import com.belmefen.quaverel.viewmodel.DiscussionsViewModel
import com.belmefen.quaverel.viewmodel.UserProvider

import org.jetbrains.compose.resources.stringResource

/**
 * Admin screen for managing discussions that belong to no group.
 * Lets the admin edit a discussion's title, description, status,
 * resolved message and reply notifications, or delete it.
 */
@Composable
fun ManageDiscussionsScreen(
    onBack: () -> Unit,
    onLogout: () -> Unit,
    onAbout: (() -> Unit)? = null,
    onSettings: (() -> Unit)? = null,
    onHelp: (() -> Unit)? = null,
    userProvider: UserProvider,
    vm: DiscussionsViewModel = viewModel(factory = viewModelFactory {
        // This initializer runs only when no DiscussionsViewModel is stored yet for the current
        // owner, so a different userProvider passed on a later recomposition does not rebuild the
        // view model.
        initializer { DiscussionsViewModel(userProvider = userProvider) }
    }),
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and each
    // new emission triggers a recomposition.
    val discussions by vm.allDiscussions.collectAsStateWithLifecycle()
    val posterNames by vm.posterNames.collectAsStateWithLifecycle()
    val error by vm.error.collectAsStateWithLifecycle()
    // The same state object goes to both the LazyColumn and the VerticalScrollbar, which keeps the
    // thumb in step with the list.
    val listState = rememberLazyListState()

    // Null means no dialog is open. Plain remember keeps this value across recompositions but not
    // across recreation of the composition.
    var editingDiscussion by remember { mutableStateOf<Discussion?>(null) }
    var confirmDeleteDiscussion by remember { mutableStateOf<Discussion?>(null) }

    // The list is filtered again on every recomposition. The index passed to DiscussionItem is a
    // position in this filtered list, not in the full list.
    val nonGroupDiscussions = discussions.filter { it.groupId.isEmpty() }

    Scaffold(topBar = {
        AppTopBar(
            title = { Text(stringResource(Res.string.manage_discussions)) },
            onBack = onBack,
            onLogout = onLogout,
            onAbout = onAbout,
            onSettings = onSettings,
            onHelp = onHelp
        )
    }) { padding ->
        Box(modifier = Modifier.fillMaxSize().padding(padding)) {
            // The empty-state text sits on top of the LazyColumn. The list is still composed, just
            // with zero items.
            if (nonGroupDiscussions.isEmpty()) {
                Text(
                    stringResource(Res.string.no_discussions_yet),
                    modifier = Modifier.align(Alignment.Center),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            LazyColumn(
                modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
                state = listState
            ) {
                // Keying rows by id keeps each row's state with its discussion when the list
                // changes. LazyColumn requires these keys to be unique.
                itemsIndexed(nonGroupDiscussions, key = { _, d -> d.id }) { index, discussion ->
                    DiscussionItem(
                        index = index,
                        discussion = discussion,
                        discussions = nonGroupDiscussions,
                        onEdit = { editingDiscussion = discussion },
                        onDelete = { confirmDeleteDiscussion = discussion },
                        posterNames = posterNames
                    )
                }
            }
            // This is declared after the list, so it is drawn above it on the end edge.
            VerticalScrollbar(
                modifier = Modifier.align(Alignment.CenterEnd).fillMaxHeight(),
                lazyListState = listState
            )
        }
    }

    // The dialog closes right after adminUpdateDiscussion is called, without waiting for a result.
    // Any failure shows up later through vm.error.
    editingDiscussion?.let { discussion ->
        EditDiscussionDialog(
            discussion = discussion,
            onDismiss = { editingDiscussion = null },
            onSave = { newTitle, newDescription, newStatus, newResolvedMessage, notifyOnReply ->
                vm.adminUpdateDiscussion(
                    discussion,
                    newTitle,
                    newDescription,
                    newStatus,
                    newResolvedMessage,
                    notifyOnReply = notifyOnReply
                )
                editingDiscussion = null
            }
        )
    }

    // Only the discussion's id is passed to deleteDiscussion. The holder is then cleared, which
    // closes this dialog.
    confirmDeleteDiscussion?.let { discussion ->
        ConfirmDialog(
            message = stringResource(Res.string.delete_discussion_confirm),
            onConfirm = {
                vm.deleteDiscussion(discussion.id)
                confirmDeleteDiscussion = null
            },
            confirmText = stringResource(Res.string.delete),
            onDismiss = { confirmDeleteDiscussion = null },
            dismissText = stringResource(Res.string.cancel)
        )
    }

    // Both buttons call clearError, so the dialog stays open until vm.error emits null. The error
    // text fills the error_message template.
    error?.let { errorMsg ->
        ConfirmDialog(
            message = stringResource(Res.string.error_message, errorMsg),
            onConfirm = { vm.clearError() },
            confirmText = stringResource(Res.string.ok),
            onDismiss = { vm.clearError() },
            title = stringResource(Res.string.error_title)
        )
    }
}
