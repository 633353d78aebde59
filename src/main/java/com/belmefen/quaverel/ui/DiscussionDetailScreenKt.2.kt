/*
 * Forwards the caller's navigation callbacks, the Discussion, view model, coroutine scope,
 * snackbar host and four MutableState flags into a single AppTopBar, so all state stays with the
 * caller and this composable holds none of its own.
 */
package com.belmefen.quaverel.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.belmefen.quaverel.model.Discussion
import com.belmefen.quaverel.ui.components.AppTopBar
import com.belmefen.quaverel.viewmodel.DiscussionsViewModel
import kotlinx.coroutines.CoroutineScope

// Builds the top bar of the discussion detail screen, wiring its title, actions and admin menu.
@Composable
private fun DiscussionDetailScreenContent(
    onAdmin: (() -> Unit)?,
    onBack: () -> Unit,
    onLogout: () -> Unit,
    onAbout: () -> Unit,
    onSettings: () -> Unit,
    onHelp: () -> Unit,
    d: Discussion,
    vm: DiscussionsViewModel,
    showMenu: MutableState<Boolean>,
    scope: CoroutineScope,
    showEditTopic: MutableState<Boolean>,
    snackbarHostState: SnackbarHostState,
    showDeleteConfirm: MutableState<Boolean>,
    showResolveConfirm: MutableState<Boolean>,
) {
    // showBack is fixed to true. The MutableState holders passed to TopBarActions are the caller's
    // own objects, so a flag it sets, such as showDeleteConfirm, is seen by every composable
    // reading that same holder. AdminMenuItem receives the closeMenu callback that AppTopBar hands
    // to the slot.
    AppTopBar(
        title = { TopBarTitle(d = d) },
        showBack = true,
        onBack = onBack,
        onLogout = onLogout,
        onAbout = onAbout,
        onSettings = onSettings,
        onHelp = onHelp,
        statusPills = {
            TopBarActions(
                d = d,
                vm = vm,
                showMenu = showMenu,
                scope = scope,
                showEditTopic = showEditTopic,
                snackbarHostState = snackbarHostState,
                showDeleteConfirm = showDeleteConfirm,
                showResolveConfirm = showResolveConfirm
            )
        },
        // Without an admin action the menu gets an empty entry slot.
        onAdminMenu = onAdmin?.let { { closeMenu ->
            AdminMenuItem(onAdmin = it, closeMenu = closeMenu)
        }} ?: {},
    )

}
