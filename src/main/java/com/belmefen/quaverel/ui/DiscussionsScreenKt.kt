/*
 * Picks the discussions screen's top bar from edit mode: in edit mode a selection bar built from
 * the selected ids and view-model actions, otherwise a browsing bar with navigation callbacks,
 * favorites filtering and an overflow menu. Both bars render through AppTopBar with its menu
 * shown.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.belmefen.quaverel.model.Discussion
import com.belmefen.quaverel.model.Poll
import com.belmefen.quaverel.model.UserRole
import com.belmefen.quaverel.ui.components.AppTopBar
import com.belmefen.quaverel.viewmodel.DiscussionsViewModel

/**
 * Only editMode is read here; the other State parameters are handed unread to the helper
 * composables.
 */
@Composable
private fun discussionsTopBar(onBack: (() -> Unit)?, onLogout: (() -> Unit)?, onAbout: (() -> Unit)?, onSettings: (() -> Unit)?, onHelp: (() -> Unit)?, editMode: State<Boolean>, selectedIds: State<Set<String>>, vm: DiscussionsViewModel, discussions: List<Discussion>, showFavoritesOnly: State<Boolean>, onCreatePoll: () -> Unit, onAdmin: () -> Unit, hasCurrentPoll: State<Boolean>) {
    if (readEditMode(editMode)) {
        // The selection bar passes no back, logout, about, settings or help callbacks.
        AppTopBar(
            title = { selectionTitle(selectedIds) },
            showMenu = true,
            navigationIcon = { selectionNavigation(vm) },
            actions = { selectionActions(vm, selectedIds) },
        )
    } else {
        // menuContent forwards AppTopBar's closeMenu callback to browseMenu.
        AppTopBar(
            title = { discussionsTopBarTitle() },
            showMenu = true,
            onBack = onBack,
            onLogout = onLogout,
            onAbout = onAbout,
            onSettings = onSettings,
            onHelp = onHelp,
            actions = { browseActions(vm, discussions, showFavoritesOnly) },
            menuContent = { closeMenu -> browseMenu(onCreatePoll, onAdmin, hasCurrentPoll, closeMenu) },
        )
    }
}
