/*
 * Builds the app's shared top bar and a composable that turns a UserRole into its localized label.
 * AppTopBar keeps local flags for the overflow menu, the logout confirmation and the share notice,
 * and reads the feedback dialog's visibility, submit state and error from a FeedbackViewModel. The
 * overflow menu's entries either call the caller's callbacks or set those flags or view-model
 * states. The screen then re-renders the matching dialog. The actions and navigation lambdas are
 * then handed to either a centered or a standard Material 3 top app bar.
 */
package com.belmefen.quaverel.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.about
import quaverel.composeapp.generated.resources.admin
import quaverel.composeapp.generated.resources.cancel
import quaverel.composeapp.generated.resources.feedback_menu_label
import quaverel.composeapp.generated.resources.help
import quaverel.composeapp.generated.resources.logout
import quaverel.composeapp.generated.resources.logout_confirm_message
import quaverel.composeapp.generated.resources.ok
import quaverel.composeapp.generated.resources.role_member
import quaverel.composeapp.generated.resources.role_restricted
import quaverel.composeapp.generated.resources.role_superadmin
import quaverel.composeapp.generated.resources.role_user
import quaverel.composeapp.generated.resources.settings
import quaverel.composeapp.generated.resources.share_app_copied
import quaverel.composeapp.generated.resources.share_app_message
import quaverel.composeapp.generated.resources.share_app_url
import quaverel.composeapp.generated.resources.share_menu_label
import com.belmefen.quaverel.model.UserRole
import com.belmefen.quaverel.platform.platform
import com.belmefen.quaverel.ui.dialogs.ConfirmDialog
import com.belmefen.quaverel.ui.dialogs.FeedbackDialog
import com.belmefen.quaverel.viewmodel.FeedbackViewModel
import com.belmefen.shared.core.shareText
import org.jetbrains.compose.resources.stringResource

/**
 * Picks a localized string for each role. It must be composable because stringResource reads the
 * current resource environment. ADMIN uses the generic admin string instead of a role_ key. The
 * when has no else branch, so any new UserRole value needs a branch here.
 */
@Composable
fun UserRole.label(): String = when (this) {
    UserRole.USER       -> stringResource(Res.string.role_user)
    UserRole.RESTRICTED -> stringResource(Res.string.role_restricted)
    UserRole.MEMBER     -> stringResource(Res.string.role_member)
    UserRole.ADMIN      -> stringResource(Res.string.admin)
    UserRole.SUPERADMIN -> stringResource(Res.string.role_superadmin)
}

/**
 * Einheitliche TopAppBar mit optionalem Zurück-Button, optionalem Leading-Content,
 * Überlauf-Menü (Einstellungen / Hilfe / Feedback / Teilen / Über / Abmelden) und frei
 * einsetzbarem Action-Slot für zusätzliche Aktionen links des Menü-Buttons.
 *
 * @param centered zentriert den Titel statt AppTopBar-Standard (links).
 * @param leadingContent beliebiges Nav-Icon links, ersetzt den Zurück-Button.
 * @param extraActions zusätzliche Icon-Buttons zwischen Content und Overflow-Menü.
 * @param extraMenuItems eigene DropdownMenuItems, erscheinen als erste Einträge im Overflow-Menü.
 * @param extraMenuItemsAfterLogout  wie [extraMenuItems], aber erscheinen als letzte Einträge
 *                       nach einem Divider.
 * @param menuItemsEnabled steuert [onSettings], [onHelp] und Feedback: `true` (aktiv),
 *                         `false` (ausgegraut).
 */
@Composable
fun AppTopBar(
    title: @Composable () -> Unit,
    centered: Boolean = false,
    onBack: (() -> Unit)? = null,
    onLogout: (() -> Unit)? = null,
    onAbout: (() -> Unit)? = null,
    onSettings: (() -> Unit)? = null,
    onHelp: (() -> Unit)? = null,
    leadingContent: @Composable (() -> Unit)? = null,
    extraActions: @Composable RowScope.() -> Unit = {},
    extraMenuItems: @Composable (onDismiss: () -> Unit) -> Unit = {},
    extraMenuItemsAfterLogout: (@Composable (onDismiss: () -> Unit) -> Unit)? = null,
    menuItemsEnabled: Boolean = true,
    showMoreMenu: Boolean = true,
) {
    // These flags are remembered for this composition only. They reset to false when the bar
    // leaves composition, for example on navigation.
    var showMenu by remember { mutableStateOf(false) }
    var showLogoutConfirm by remember { mutableStateOf(false) }
    var showShareCopied by remember { mutableStateOf(false) }
    // Resolved here rather than in the share click handler, because stringResource is composable
    // and cannot run inside onClick. The URL string is passed in as the format argument of the
    // message.
    val shareMessage = stringResource(
        Res.string.share_app_message,
        stringResource(Res.string.share_app_url)
    )
   // viewModel returns the instance held by the nearest ViewModelStoreOwner. Bars under the same
   // owner therefore share one feedback state, and that state survives recomposition.
   val feedbackVm: FeedbackViewModel = viewModel { FeedbackViewModel() }
    // Collected with lifecycle awareness, so the flows are only observed while the lifecycle is at
    // least STARTED.
    val showFeedbackDialog by feedbackVm.showDialog.collectAsStateWithLifecycle()
    val feedbackSubmitState by feedbackVm.submitState.collectAsStateWithLifecycle()
    val feedbackError by feedbackVm.error.collectAsStateWithLifecycle()

    // Visibility is driven only by the view model. Menu clicks call openDialog, and the dialog's
    // dismiss and submit route straight back to the view model.
    if (showFeedbackDialog) {
        FeedbackDialog(
            state     = feedbackSubmitState,
            error     = feedbackError,
            onDismiss = feedbackVm::dismissDialog,
            onSubmit  = feedbackVm::submit
        )
    }

    // Also requires onLogout. If the callback becomes null while the flag is set, the dialog
    // hides, but the flag stays true until it is confirmed or dismissed.
    if (showLogoutConfirm && onLogout != null) {
        // The flag is cleared before onLogout runs. If the logout callback navigates away or
        // throws, the dialog therefore does not stay pending.
        ConfirmDialog(
            message        = stringResource(Res.string.logout_confirm_message),
            onConfirm      = { showLogoutConfirm = false; onLogout() },
            confirmText    = stringResource(Res.string.logout),
            onDismiss      = { showLogoutConfirm = false },
            dismissText    = stringResource(Res.string.cancel)
        )
    }

    // A single-button notice with OK and dismiss both clearing the flag. It is only ever set by
    // the share entry on desktop.
    if (showShareCopied) {
        ConfirmDialog(
            message        = stringResource(Res.string.share_app_copied),
            onConfirm      = { showShareCopied = false },
            confirmText    = stringResource(Res.string.ok),
            onDismiss      = { showShareCopied = false }
        )
    }

    // extraActions is emitted first, so caller icons sit to the left of the overflow button.
    val actions: @Composable RowScope.() -> Unit = {
        extraActions()
        if (showMoreMenu) {
            // The Box gives the DropdownMenu an anchor at the button's top end. Without it, the
            // menu would position relative to the whole actions row.
            Box(contentAlignment = Alignment.TopEnd) {
                IconButton(onClick = { showMenu = true }) {
                    Icon(Icons.Default.MoreVert, contentDescription = null)
                }
                // The order is fixed: caller items, Settings, Help, Feedback, Share, About,
                // Logout, then an optional divider block. Entries whose callback is null are
                // omitted rather than disabled.
                DropdownMenu(expanded = showMenu, onDismissRequest = { showMenu = false }) {
                    // Caller items receive a lambda that closes the menu, so they can dismiss it
                    // like the built-in entries do.
                    extraMenuItems { showMenu = false }
                    if (onSettings != null) {
                        DropdownMenuItem(
                            text = { Text(stringResource(Res.string.settings)) },
                            onClick = { showMenu = false; onSettings() },
                            enabled = menuItemsEnabled
                        )
                    }
                    if (onHelp != null) {
                        DropdownMenuItem(
                            text = { Text(stringResource(Res.string.help)) },
                            onClick = { showMenu = false; onHelp() },
                            enabled = menuItemsEnabled
                        )
                    }
                    // Feedback is always listed, whatever callbacks are given. Like Settings and
                    // Help, it is greyed out when menuItemsEnabled is false.
                    DropdownMenuItem(
                        text = { Text(stringResource(Res.string.feedback_menu_label)) },
                        onClick = { showMenu = false; feedbackVm.openDialog() },
                        enabled = menuItemsEnabled
                    )
                    // Share ignores menuItemsEnabled and is always active. The desktop check adds
                    // a visible confirmation after shareText, which other platforms do not get.
                    DropdownMenuItem(
                        text = { Text(stringResource(Res.string.share_menu_label)) },
                        onClick = {
                            showMenu = false
                            shareText(shareMessage)
                            if (platform.isDesktop) showShareCopied = true
                        }
                    )
                    if (onAbout != null) {
                        DropdownMenuItem(
                            text = { Text(stringResource(Res.string.about)) },
                            onClick = { showMenu = false; onAbout() }
                        )
                    }
                    // Logout only opens the confirmation dialog. onLogout itself runs from that
                    // dialog's confirm button.
                    if (onLogout != null) {
                        DropdownMenuItem(
                            text = { Text(stringResource(Res.string.logout)) },
                            onClick = { showMenu = false; showLogoutConfirm = true }
                        )
                    }
                    // The divider appears only when trailing items are supplied, so an empty tail
                    // leaves no stray separator.
                    if (extraMenuItemsAfterLogout != null) {
                        HorizontalDivider()
                        extraMenuItemsAfterLogout { showMenu = false }
                    }
                }
            }
        }
    }

    // onBack takes precedence over leadingContent. If both are null, the slot renders nothing.
    val navigationIcon: @Composable () -> Unit = {
        if (onBack != null) {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(Res.string.cancel))
            }
        } else leadingContent?.invoke()
    }

    // Both variants receive the same title, navigation and actions lambdas. Only the title
    // alignment differs.
    if (centered) {
        CenterAlignedTopAppBar(title = title, navigationIcon = navigationIcon, actions = actions)
    } else {
        TopAppBar(title = title, navigationIcon = navigationIcon, actions = actions)
    }
}
