/*
 * Draws a scrollable settings page: a text-size choice, buttons for profile, notifications,
 * payments, privacy and guidelines, a rank chip, and an account-deletion entry. All data and
 * actions come from the caller through parameters. Four remembered flags decide which dialogs
 * appear, and each dialog is composed after the Scaffold. Deleting an account goes in a fixed
 * order: the password dialog reauthenticates, and only a null error swaps it for the impact dialog
 * and starts the deletion scan, whose loading flag and result come back in as parameters.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.admin
import quaverel.composeapp.generated.resources.settings
import quaverel.composeapp.generated.resources.community_guidelines
import quaverel.composeapp.generated.resources.delete_account_confirm_button
import quaverel.composeapp.generated.resources.delete_account_confirm_title
import quaverel.composeapp.generated.resources.engagement_level_title
import quaverel.composeapp.generated.resources.privacy_statement
import quaverel.composeapp.generated.resources.rank_chip_label
import quaverel.composeapp.generated.resources.settings_delete_account
import quaverel.composeapp.generated.resources.settings_notifications
import quaverel.composeapp.generated.resources.settings_update_profile
import quaverel.composeapp.generated.resources.text_size
import quaverel.composeapp.generated.resources.text_size_large
import quaverel.composeapp.generated.resources.text_size_medium
import quaverel.composeapp.generated.resources.text_size_small
import quaverel.composeapp.generated.resources.view_payment_history
import com.belmefen.quaverel.model.EngagementRecord
import com.belmefen.quaverel.model.Property
import com.belmefen.quaverel.model.RankLevel
import com.belmefen.quaverel.model.TextSize
import com.belmefen.quaverel.model.UserDeletionImpact
import com.belmefen.quaverel.model.UserRole
import com.belmefen.quaverel.model.totalPoints
import com.belmefen.quaverel.ui.components.AppTopBar
import com.belmefen.quaverel.ui.components.CCButton
import com.belmefen.quaverel.ui.components.VerticalScrollbar
import com.belmefen.quaverel.ui.components.ThemeRankOverridePicker
import com.belmefen.quaverel.ui.dialogs.DeleteAccountPasswordDialog
import com.belmefen.quaverel.ui.dialogs.DeleteUserImpactDialog
import com.belmefen.quaverel.ui.dialogs.EngagementLevelsDialog
import com.belmefen.quaverel.ui.dialogs.PaymentHistoryDialog
import org.jetbrains.compose.resources.stringResource

/**
 * Most callbacks default to no-ops, so a caller that leaves one out gets a button that does
 * nothing, while a null onAdmin removes the admin menu entry.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsScreen(
    onBack: () -> Unit,
    onLogout: () -> Unit,
    role: UserRole = UserRole.USER,
    engagementRecords: List<EngagementRecord> = emptyList(),
    onAdmin: (() -> Unit)? = null,
    onAbout: (() -> Unit)? = null,
    onSettings: (() -> Unit)? = null,
    onHelp: (() -> Unit)? = null,
    textSize: TextSize = TextSize.Small,
    onSetTextSize: (TextSize) -> Unit = {},
    onUpdateProfile: () -> Unit = {},
    onNotifications: () -> Unit = {},
    userProperties: List<Property> = emptyList(),
    onShowPaymentsDialog: () -> Unit = {},
    onShowPrivacy: () -> Unit = {},
    onShowCommunityGuidelines: () -> Unit = {},
    themeAppWithRank: Boolean = false,
    onSetThemeAppWithRank: (Boolean) -> Unit = {},
    onSetThemeRankOverride: (RankLevel) -> Unit = {},
    deletionImpact: UserDeletionImpact? = null,
    isDeletionScanLoading: Boolean = false,
    onStartDeleteAccountScan: () -> Unit = {},
    onCancelDeleteAccountScan: () -> Unit = {},
    onReauthenticateForDelete: (String, (String?) -> Unit) -> Unit = { _, _ -> },
    onConfirmDeleteAccount: () -> Unit = {}
) {
    // These dialog flags live only in this composable through remember, so they survive
    // recomposition but reset when the screen leaves composition, and the caller cannot read them.
    var showPaymentsDialog by remember { mutableStateOf(false) }
    var showDeletePasswordDialog by remember { mutableStateOf(false) }
    var showDeleteImpactDialog by remember { mutableStateOf(false) }
    var showLevelsDialog by remember { mutableStateOf(false) }
    // The same scroll state drives both the Column's verticalScroll and the VerticalScrollbar,
    // which keeps the bar in step with the content position.
    val scrollState = rememberScrollState()
    // The admin menu item is built only when onAdmin is non-null, otherwise an empty lambda is
    // passed, and on click it closes the menu before calling onAdmin.
    Scaffold(
        topBar = {
            AppTopBar(
                { Text(stringResource(Res.string.settings)) },
                true,
                onBack,
                onLogout,
                onAbout,
                onHelp = onHelp,
                extraMenuItems = if (onAdmin != null) {
                    { close ->
                        DropdownMenuItem(text = { Text(stringResource(Res.string.admin)) }, onClick = { close(); onAdmin() })
                    }
                } else {
                    { }
                }
            )
        }
    ) { padding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
        ) {
            // The padding is applied after verticalScroll, so the 16dp inset sits inside the
            // scrolled content and moves with it rather than framing the viewport.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState)
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Text(stringResource(Res.string.text_size), style = MaterialTheme.typography.titleMedium)
                SingleChoiceSegmentedButtonRow(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // Produces one button per TextSize entry in declaration order, and
                    // itemShape(i, count) rounds only the outer corners of the first and last
                    // buttons. The highlight depends only on the textSize parameter, so a click
                    // moves it only once the caller passes the new size back.
                    TextSize.entries.forEachIndexed { i, size ->
                        SegmentedButton(
                            selected = textSize == size,
                            onClick = { onSetTextSize(size) },
                            shape = SegmentedButtonDefaults.itemShape(i, TextSize.entries.size),
                        ) {
                            // The when covers Small, Medium and Large with no else branch, so
                            // adding a TextSize entry will not compile until a label is mapped
                            // here.
                            Text(
                                when (size) {
                                    TextSize.Small -> stringResource(Res.string.text_size_small)
                                    TextSize.Medium -> stringResource(Res.string.text_size_medium)
                                    TextSize.Large -> stringResource(Res.string.text_size_large)
                                }
                            )
                        }
                    }
                }
                Spacer(Modifier.height(8.dp))
                CCButton(
                    Icons.Default.Person,
                    stringResource(Res.string.settings_update_profile),
                    onUpdateProfile,
                    Modifier.fillMaxWidth().height(64.dp)
                )
                Spacer(Modifier.height(8.dp))
                CCButton(
                    AppIcons.notifications,
                    stringResource(Res.string.settings_notifications),
                    onNotifications,
                    Modifier.fillMaxWidth().height(64.dp)
                )
                Spacer(Modifier.height(8.dp))
                // Every role except USER gets the payment history button. Its click first calls
                // onShowPaymentsDialog and then raises the local flag, and the dialog shows
                // whatever userProperties holds when it is composed.
                if (role != UserRole.USER) {
                    CCButton(
                        Icons.Default.DateRange,
                        stringResource(Res.string.view_payment_history),
                        {
                            onShowPaymentsDialog()
                            showPaymentsDialog = true
                        },
                        Modifier.fillMaxWidth().height(64.dp)
                    )
                    Spacer(Modifier.height(8.dp))
                }
                // Privacy Statement
                CCButton(
                    Icons.Default.Lock,
                    stringResource(Res.string.privacy_statement),
                    onShowPrivacy,
                    Modifier.fillMaxWidth().height(64.dp)
                )
                Spacer(Modifier.height(8.dp))

                // Community guidelines
                CCButton(
                    Icons.Default.Info,
                    stringResource(Res.string.community_guidelines),
                    onShowCommunityGuidelines,
                    Modifier.fillMaxWidth().height(64.dp)
                )
                Spacer(Modifier.height(8.dp))

                Text(
                    stringResource(Res.string.engagement_level_title),
                    style = MaterialTheme.typography.titleMedium,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth()
                )
                // The total is recomputed on every recomposition. The level is remembered with the
                // total as its key, so RankLevel.forPoints runs again only when the sum changes:
                // if a record list is replaced but still sums to 120, the cached level is reused.
                val totalPoints = engagementRecords.totalPoints()
                val level = remember(totalPoints) { RankLevel.forPoints(totalPoints) }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The label fills rank_chip_label with the rank title and the raw point total.
                    // The chip's background comes from getLevelColor for the same level, and a tap
                    // opens the levels dialog.
                    AssistChip(
                        onClick = { showLevelsDialog = true },
                        label = { Text(stringResource(Res.string.rank_chip_label, stringResource(rankTitleRes(level)), totalPoints)) },
                        colors = AssistChipDefaults.assistChipColors(
                            containerColor = getLevelColor(level).toColor(),
                            labelColor = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    )
                    // Superadmin-only: override the theme+rank rendering level (invisible to other users).
                    if (role == UserRole.SUPERADMIN) {
                        // Only SUPERADMIN composes the picker, and each selection goes straight to
                        // onSetThemeRankOverride with no local state.
                        ThemeRankOverridePicker(onSelect = onSetThemeRankOverride)
                    }
                }
                Spacer(Modifier.height(16.dp))

                // Delete account: asks for the password first, then shows the deletion impact.
                CCButton(
                    Icons.Default.Delete,
                    stringResource(Res.string.settings_delete_account),
                    { showDeletePasswordDialog = true },
                    Modifier.fillMaxWidth().height(64.dp),
                )
            }

            // Visible vertical scrollbar on the right edge
            VerticalScrollbar(
                modifier = Modifier.align(Alignment.CenterEnd),
                scrollState = scrollState
            )
        }
    }

    // The dialogs sit outside the Scaffold content and appear purely from the local flags, so each
    // dismiss lambda must clear its own flag or the dialog stays on screen.
    if (showPaymentsDialog) {
        PaymentHistoryDialog(userProperties, { showPaymentsDialog = false })
    }

    // Dismissing this dialog only hides it, and no scan is started or cancelled on that path.
    if (showDeletePasswordDialog) {
        DeleteAccountPasswordDialog(
            onDismiss = { showDeletePasswordDialog = false },
            onReauthenticate = { password, onResult ->
                onReauthenticateForDelete(password) { error ->
                    if (error == null) {
                        // A successful reauthentication hides the password dialog, shows the
                        // impact dialog and starts the scan inside one callback, so the impact
                        // dialog opens in the same recomposition as the scan request.
                        showDeletePasswordDialog = false
                        showDeleteImpactDialog = true
                        onStartDeleteAccountScan()
                    }
                    // onResult receives the error whether or not it is null, so the password
                    // dialog can show a failure message while staying open. On success it is
                    // called after that dialog has already been flagged hidden.
                    onResult(error)
                }
            },
        )
    }
    // The impact dialog shows the caller's loading flag and deletionImpact, which may be null
    // while no result exists, and it also gets onStartDeleteAccountScan to call. Confirming calls
    // onConfirmDeleteAccount without clearing the local flag, so the dialog stays composed until
    // the caller changes the screen.
    if (showDeleteImpactDialog) {
        DeleteUserImpactDialog(
            stringResource(Res.string.delete_account_confirm_title),
            stringResource(Res.string.delete_account_confirm_button),
            isDeletionScanLoading,
            deletionImpact,
            onConfirmDeleteAccount,
            onStartDeleteAccountScan,
            {
                // Closing the impact dialog always calls onCancelDeleteAccountScan, even when the
                // scan has already finished.
                showDeleteImpactDialog = false
                onCancelDeleteAccountScan()
            },
            true,
        )
    }
    // The levels dialog receives the full engagement record list, not just the summed points the
    // chip shows.
    if (showLevelsDialog) {
        EngagementLevelsDialog(engagementRecords, { showLevelsDialog = false })
    }
}
