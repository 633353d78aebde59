package com.belmefen.quaverel.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.Star
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.action_close
import quaverel.composeapp.generated.resources.action_delete
import quaverel.composeapp.generated.resources.cd_edit_discussions
import quaverel.composeapp.generated.resources.cd_filter_favorites
import quaverel.composeapp.generated.resources.items_selected_count
import quaverel.composeapp.generated.resources.menu_admin_tools
import quaverel.composeapp.generated.resources.menu_create_discussion
import com.belmefen.quaverel.model.Discussion
import com.belmefen.quaverel.viewmodel.DiscussionsViewModel
import org.jetbrains.compose.resources.stringResource

// Number of selected items
@Composable
private fun EditModeTitle(
    selectedIdsState: State<Set<String>>,
) {
    // Reading selectedIdsState.value here ties recomposition to the selection, so the count
    // updates as items are toggled.
    Text(stringResource(Res.string.items_selected_count, selectedIdsState.value.size))
}

// Leaves edit mode
@Composable
private fun EditModeNavigationIcon(
    vm: DiscussionsViewModel,
) {
    // Exiting edit mode is handled by the view model, not by this icon.
    IconButton(onClick = vm::exitEditMode) {
        Icon(Icons.Default.Close, contentDescription = stringResource(Res.string.action_close))
    }
}

/**
 * Replaces the regular top bar icons while in edit mode; the delete button is the only action.
 */
@Composable
private fun RowScope.EditModeTopBarIcons(
    vm: DiscussionsViewModel,
    selectedIdsState: State<Set<String>>,
) {
    // Only enabled while at least one discussion is selected
    TextButton(
        onClick = vm::deleteSelected,
        enabled = selectedIdsState.value.isNotEmpty(),
    ) {
        Text(stringResource(Res.string.action_delete))
    }
}

/**
 * Top bar icons outside edit mode: the favorites filter toggle, plus the edit entry when the list
 * is not empty.
 */
@Composable
private fun RowScope.RegularDiscussionsTopBarIcons(
    showFavoritesOnlyState: State<Boolean>,
    vm: DiscussionsViewModel,
    discussions: List<Discussion>,
) {
    // Favorites filter toggle (star icon)
    IconButton(onClick = { vm.toggleFavoritesFilter() }) {
        Icon(
            imageVector = if (showFavoritesOnlyState.value) Icons.Filled.Star else Icons.Outlined.Star,
            contentDescription = stringResource(Res.string.cd_filter_favorites),
            modifier = Modifier.size(28.dp),
            tint = if (showFavoritesOnlyState.value) {
                MaterialTheme.colorScheme.primary
            } else {
                MaterialTheme.colorScheme.outlineVariant
            },
        )
    }

    // With no discussions there is nothing to select, so the edit action is not offered.
    if (discussions.isNotEmpty()) {
        IconButton(onClick = vm::enterEditMode) {
            Icon(Icons.Default.Edit, contentDescription = stringResource(Res.string.cd_edit_discussions))
        }
    }
}

/**
 * Each item appears only when its callback is non-null, so callers hide an entry by passing null.
 */
@Composable
private fun DiscussionsMenuItems(
    onCreatePoll: (() -> Unit)?,
    onAdmin: (() -> Unit)?,
    hasCurrentPollState: State<Boolean>,
    closeMenu: () -> Unit,
) {
    // Create poll item (disabled while a poll is open)
    if (onCreatePoll != null) {
        // closeMenu runs before the callback so the menu is dismissed before navigation or a
        // dialog opens.
        DropdownMenuItem(
            text = { Text(stringResource(Res.string.menu_create_discussion)) },
            onClick = {
                closeMenu()
                onCreatePoll()
            },
            enabled = !hasCurrentPollState.value,
        )
    }
    if (onAdmin != null) {
        DropdownMenuItem(
            text = { Text(stringResource(Res.string.menu_admin_tools)) },
            onClick = {
                closeMenu()
                onAdmin()
            },
        )
    }
}

/** Returns the click handler for a discussion card based on current mode. */
private fun onDiscussionClick(
    vm: DiscussionsViewModel,
    discussion: Discussion,
    onNavigateToDetail: (String) -> Unit,
    editModeState: State<Boolean>,
): () -> Unit = {
    if (editModeState.value) {
        // The handler reads editModeState.value when clicked, not when built, so a card built
        // before a mode switch still acts on the current mode.
        vm.toggleSelected(discussion.id)
    } else {
        onNavigateToDetail(discussion.id)
    }
}
