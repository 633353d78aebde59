/*
 * Renders a message inbox whose data and actions all come from MessagesViewModel flows. Recent
 * messages are always listed, and older ones sit behind a disclosure row. The screen has two
 * modes. In normal mode, a tap marks a message read and a swipe or trash button asks to delete it.
 * In edit mode, checkboxes select messages for bulk mark read or unread and bulk delete. Deleting
 * is two-step: a request sets pending state in the view model, and a confirmation dialog then
 * calls confirm or cancel.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Checkbox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.cancel
import quaverel.composeapp.generated.resources.cd_mark_selected_read
import quaverel.composeapp.generated.resources.cd_mark_selected_unread
import quaverel.composeapp.generated.resources.cd_select_all_messages
import quaverel.composeapp.generated.resources.cd_unselect_all_messages
import quaverel.composeapp.generated.resources.delete
import quaverel.composeapp.generated.resources.delete_message_confirm
import quaverel.composeapp.generated.resources.delete_messages_confirm
import quaverel.composeapp.generated.resources.error_message
import quaverel.composeapp.generated.resources.error_title
import quaverel.composeapp.generated.resources.items_selected_count
import quaverel.composeapp.generated.resources.messages_empty
import quaverel.composeapp.generated.resources.ok
import com.belmefen.quaverel.model.Message
import com.belmefen.quaverel.ui.components.AppTopBar
import com.belmefen.quaverel.ui.components.LinkifiedText
import com.belmefen.quaverel.ui.components.OlderItemsDisclosureRow
import com.belmefen.quaverel.ui.components.UnreadDot
import com.belmefen.quaverel.ui.components.VerticalScrollbar
import com.belmefen.quaverel.ui.dialogs.ConfirmDialog
import com.belmefen.quaverel.viewmodel.MessagesViewModel
import com.belmefen.shared.core.toDisplayDateTimeString
import org.jetbrains.compose.resources.stringResource

@Composable
fun MessagesScreen(
    onBack: () -> Unit,
    vm: MessagesViewModel,
) {
    val recentMessages by vm.recentMessages.collectAsStateWithLifecycle()
    val olderMessages by vm.olderMessages.collectAsStateWithLifecycle()
    val showingOlderMessages by vm.showingOlderMessages.collectAsStateWithLifecycle()
    // Holds both lists even while the older section is collapsed. So the empty check, the edit
    // button and the select-all count all include hidden older messages. For example, with 3
    // recent and 2 older collapsed, ticking the 3 visible rows still leaves allSelected false,
    // because 3 is not 5.
    val messages = recentMessages + olderMessages
    val hasOlderMessages by vm.hasOlderMessages.collectAsStateWithLifecycle()
    val senderNames by vm.senderNames.collectAsStateWithLifecycle()
    val error by vm.error.collectAsStateWithLifecycle()
    val pendingDeleteId by vm.pendingDeleteId.collectAsStateWithLifecycle()
    val editMode by vm.editMode.collectAsStateWithLifecycle()
    val selectedIds by vm.selectedIds.collectAsStateWithLifecycle()
    val pendingBulkDelete by vm.pendingBulkDelete.collectAsStateWithLifecycle()

    val listState = rememberLazyListState()
    // Compares only counts, not ids. Example: 4 messages and 4 selected ids gives true, which
    // switches the select-all description to its unselect wording.
    val allSelected = messages.isNotEmpty() && selectedIds.size == messages.size
    // Is true only when something is selected and every selected message found in the list is
    // read. Selected ids that are missing from the list are dropped by the filter. Example: two
    // selected, one unread gives false, so the action button calls markSelectedRead(true).
    val allSelectedRead = selectedIds.isNotEmpty() &&
        messages.filter { it.id in selectedIds }.all { it.isRead }

    Scaffold(
        topBar = {
            if (editMode) {
                // The edit-mode bar shows the selection count as its title, and Close leaves edit
                // mode. Both actions are disabled while selectedIds is empty.
                AppTopBar(
                    title = { Text(stringResource(Res.string.items_selected_count, selectedIds.size)) },
                    true,
                    leadingContent = {
                        IconButton(onClick = vm::exitEditMode) {
                            Icon(imageVector = Icons.Default.Close, contentDescription = null)
                        }
                    },
                    extraActions = {
                        IconButton(
                            onClick = { vm.markSelectedRead(!allSelectedRead) },
                            enabled = selectedIds.isNotEmpty(),
                        ) {
                            // The icon and its description flip on the same flag that the click
                            // passes negated. The button therefore always shows what it will do:
                            // mark read unless all selected are already read.
                            Icon(
                                imageVector = if (allSelectedRead) AppIcons.markEmailUnread else AppIcons.markEmailRead,
                                contentDescription = stringResource(
                                    if (allSelectedRead) Res.string.cd_mark_selected_unread else Res.string.cd_mark_selected_read
                                ),
                            )
                        }
                        IconButton(
                            onClick = { vm.requestBulkDelete() },
                            enabled = selectedIds.isNotEmpty(),
                        ) { Icon(imageVector = Icons.Default.Delete, contentDescription = null) }
                    },
                )
            } else {
                // The normal bar offers the edit entry only when at least one message exists,
                // counting collapsed older ones.
                AppTopBar(
                    title = { Text("Messages") },
                    true,
                    onBack = onBack,
                    extraActions = {
                        if (messages.isNotEmpty()) {
                            IconButton(onClick = vm::enterEditMode) {
                                Icon(imageVector = Icons.Default.Edit, contentDescription = null)
                            }
                        }
                    },
                )
            }
        },
    ) { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding)) {
            // The select-all control appears only in edit mode, above the list, so it takes height
            // away from the list Box below.
            if (editMode) {
                Row(
                    modifier = Modifier.padding(start = 4.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    IconButton(onClick = vm::toggleSelectAll) {
                        Icon(
                            imageVector = AppIcons.selectAll,
                            contentDescription = stringResource(
                                if (allSelected) Res.string.cd_unselect_all_messages else Res.string.cd_select_all_messages
                            ),
                        )
                    }
                }
            }
            // weight(1f) gives this Box whatever height the optional select-all row leaves. The
            // list and the overlaid scrollbar share that space.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart,
            ) {
                // The empty text is drawn in the same Box as the list. The LazyColumn is still
                // composed, just with no message rows.
                if (messages.isEmpty()) {
                    Text(
                        text = stringResource(Res.string.messages_empty),
                        modifier = Modifier.align(Alignment.Center),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                // One row builder, written as a LazyListScope extension, serves both the recent
                // and older sections. Items are keyed by message.id, so an id must not appear
                // twice across the two lists, because LazyColumn rejects duplicate keys.
                val messageRows: LazyListScope.(List<Message>) -> Unit = { messageList ->
                    messageList.forEach { message ->
                        item(key = message.id) {
                            // Falls back to the raw fromUid when senderNames has no entry for it.
                            val name = senderNames[message.fromUid] ?: message.fromUid
                            // In edit mode a tap only toggles selection. No swipe wrapper or trash
                            // button is built, so deleting happens only through the bulk action.
                            if (editMode) {
                                MessageRow(
                                    message = message,
                                    senderName = name,
                                    isSelected = message.id in selectedIds,
                                    showCheckbox = true,
                                    onTap = { vm.toggleSelected(message.id) },
                                    onDelete = null,
                                )
                            } else {
                                // Tapping marks a message read only if it is unread, so read rows
                                // make no view model call. Swiping and the trash button both lead
                                // to requestDelete.
                                SwipeToDeleteMessageRow(
                                    message = message,
                                    senderName = name,
                                    onTap = { if (!message.isRead) vm.markRead(message.id) },
                                    onDeleteRequest = { vm.requestDelete(message.id) },
                                )
                            }
                            // The divider sits inside the keyed item, so it moves and disappears
                            // together with its row.
                            HorizontalDivider()
                        }
                    }
                }
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                    contentPadding = PaddingValues(vertical = 8.dp),
                ) {
                    // The order is fixed: recent rows, then the disclosure toggle, then older rows
                    // when expanded.
                    messageRows(recentMessages)

                    if (hasOlderMessages) {
                        item {
                            OlderItemsDisclosureRow(
                                expanded = showingOlderMessages,
                                onToggle = vm::toggleShowOlderMessages,
                                modifier = Modifier.padding(horizontal = 16.dp),
                            )
                        }
                    }

                    // Older rows are only added while the section is expanded; collapsing removes
                    // their items entirely.
                    if (showingOlderMessages) {
                        messageRows(olderMessages)
                    }
                }
                // The scrollbar shares listState with the LazyColumn and is aligned to the right
                // edge over it.
                VerticalScrollbar(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .fillMaxHeight(),
                    lazyListState = listState,
                )
            }
        }
    }

    // Single-message delete confirmation
    pendingDeleteId?.let {
        // Shown while a single delete is pending. confirmDelete takes no argument, so the id
        // stored in the view model decides what is deleted.
        ConfirmDialog(
            message = stringResource(Res.string.delete_message_confirm),
            onConfirm = vm::confirmDelete,
            confirmText = stringResource(Res.string.delete),
            onDismiss = vm::cancelDelete,
            dismissText = stringResource(Res.string.cancel),
        )
    }

    // Bulk delete confirmation
    if (pendingBulkDelete) {
        // The count comes from the current selection, so the wording matches the number of
        // messages about to be deleted.
        val count = selectedIds.size
        ConfirmDialog(
            message = stringResource(Res.string.delete_messages_confirm, count),
            onConfirm = vm::confirmBulkDelete,
            confirmText = stringResource(Res.string.delete),
            onDismiss = vm::cancelBulkDelete,
            dismissText = stringResource(Res.string.cancel),
        )
    }

    // Confirming and dismissing both call clearError, so the dialog stays until the error is
    // cleared, and no separate dismiss text is passed.
    error?.let { errorMessage ->
        ConfirmDialog(
            title = stringResource(Res.string.error_title),
            message = stringResource(Res.string.error_message, errorMessage),
            onConfirm = vm::clearError,
            confirmText = stringResource(Res.string.ok),
            onDismiss = vm::clearError,
        )
    }
}

/**
 * Wraps a MessageRow so that swiping in either direction only requests a delete. The row always
 * springs back, and the confirmation dialog in MessagesScreen performs the actual removal.
 */
@Composable
private fun SwipeToDeleteMessageRow(
    message: Message,
    senderName: String,
    onTap: () -> Unit,
    onDeleteRequest: () -> Unit,
) {
    // Returning false rejects every settle, so the state never reaches a dismissed value and the
    // item is never removed by the swipe itself. A swipe in either direction still fires
    // onDeleteRequest first.
    val dismissState = rememberSwipeToDismissBoxState(
        confirmValueChange = { value ->
            if (value == SwipeToDismissBoxValue.EndToStart || value == SwipeToDismissBoxValue.StartToEnd) {
                onDeleteRequest()
            }
            false // always bounce back; dialog will handle the actual delete
        },
    )
    // The background is shown under the row while dragging. Its icon is aligned to whichever side
    // the swipe is heading from, start for StartToEnd and end otherwise.
    SwipeToDismissBox(
        state = dismissState,
        backgroundContent = {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.errorContainer),
                contentAlignment = if (dismissState.targetValue == SwipeToDismissBoxValue.StartToEnd)
                    Alignment.CenterStart else Alignment.CenterEnd,
            ) {
                Icon(
                    imageVector = Icons.Default.Delete,
                    contentDescription = null,
                    modifier = Modifier.padding(horizontal = 20.dp),
                    tint = MaterialTheme.colorScheme.onErrorContainer,
                )
            }
        },
    ) {
        // The same callback backs both the swipe and the trash button, so both paths end in the
        // same pending-delete dialog.
        MessageRow(message = message, senderName = senderName, onTap = onTap, onDelete = onDeleteRequest)
    }
}

/**
 * Draws one message row for both modes. A null onDelete hides the trash button, and showCheckbox
 * adds a leading checkbox bound to isSelected.
 */
@Composable
private fun MessageRow(
    message: Message,
    senderName: String,
    onTap: () -> Unit,
    onDelete: (() -> Unit)? = null,
    isSelected: Boolean = false,
    showCheckbox: Boolean = false,
) {
    // The opaque surface background keeps the error-colored swipe background hidden until the row
    // is dragged. Side padding drops from 16dp to 4dp only where a checkbox or icon button sits at
    // that edge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface)
            .clickable(onClick = onTap)
            .padding(start = if (showCheckbox) 4.dp else 16.dp, top = 12.dp, end = if (onDelete != null) 4.dp else 16.dp, bottom = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        if (showCheckbox) {
            // Ignores the new checked value and calls onTap. Ticking the box and tapping the row
            // therefore run the same toggle, and isSelected from the view model stays the single
            // source.
            Checkbox(checked = isSelected, onCheckedChange = { onTap() })
        }
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Unread messages get a dot and a 4dp gap before the sender name; read ones start
                // directly with the name.
                if (!message.isRead) {
                    UnreadDot()
                    Spacer(Modifier.width(4.dp))
                }
                // weight(1f) lets the name take the leftover width, pushing the timestamp to the
                // end of the header row.
                Text(
                    text = senderName,
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.titleSmall,
                )
                Text(
                    text = message.sentAt.toDisplayDateTimeString(),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
            // The body goes through LinkifiedText rather than plain Text.
            LinkifiedText(
                text = message.body,
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
        // The trash button exists only in normal mode, where SwipeToDeleteMessageRow passes its
        // delete callback.
        if (onDelete != null) {
            IconButton(onClick = onDelete) {
                Icon(imageVector = Icons.Default.Delete, contentDescription = null)
            }
        }
    }
}
