/*
 * Notification settings screen that holds no state of its own: every value arrives as a parameter,
 * and every user choice goes out through a callback. The caller must store each change and pass
 * the new value back before the UI will show it. Three radio-style rows choose the
 * NotificationMode. Four switch rows below them can be used only in SELECTED mode. One scroll
 * state is shared by the scrolling column and the overlaid scrollbar, so the two stay in step.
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.settings_notifications
import quaverel.composeapp.generated.resources.settings_notify_favorite_discussions
import quaverel.composeapp.generated.resources.settings_notify_favorite_discussions_hint
import quaverel.composeapp.generated.resources.settings_notify_group_updates
import quaverel.composeapp.generated.resources.settings_notify_group_updates_hint
import quaverel.composeapp.generated.resources.settings_notify_likes
import quaverel.composeapp.generated.resources.settings_notify_likes_hint
import quaverel.composeapp.generated.resources.settings_notify_mode_all
import quaverel.composeapp.generated.resources.settings_notify_mode_all_hint
import quaverel.composeapp.generated.resources.settings_notify_mode_off
import quaverel.composeapp.generated.resources.settings_notify_mode_off_hint
import quaverel.composeapp.generated.resources.settings_notify_mode_selected
import quaverel.composeapp.generated.resources.settings_notify_newsletter
import quaverel.composeapp.generated.resources.settings_notify_newsletter_hint
import com.belmefen.quaverel.model.NotificationMode
import com.belmefen.quaverel.ui.components.AppTopBar
import com.belmefen.quaverel.ui.components.VerticalScrollbar
import org.jetbrains.compose.resources.stringResource

/**
 * Each value and callback pair (for example notifyOnLikes with onSetNotifyOnLikes) forms one
 * setting. onBack and onLogout are passed straight to the top bar and are not used anywhere else.
 */
@Composable
fun NotificationsScreen(
    onBack: () -> Unit,
    onLogout: () -> Unit,
    // Granular notification toggles
    notifyOnFavoriteDiscussionUpdates: Boolean,
    onSetNotifyOnFavoriteDiscussionUpdates: (Boolean) -> Unit,
    notifyOnGroupUpdates: Boolean,
    onSetNotifyOnGroupUpdates: (Boolean) -> Unit,
    notifyOnNewsletter: Boolean,
    onSetNotifyOnNewsletter: (Boolean) -> Unit,
    notifyOnLikes: Boolean,
    onSetNotifyOnLikes: (Boolean) -> Unit,
    // Notification mode
    notificationMode: NotificationMode,
    onSetNotificationMode: (NotificationMode) -> Unit
) {
    // Computed again on each recomposition, and it controls two things: whether the third radio
    // row is selected and whether the four switches are enabled. Example: with mode ALL this is
    // false, so the switches are drawn at half opacity and ignore taps, yet they still show their
    // last checked values.
    val subTogglesEnabled = notificationMode == NotificationMode.SELECTED

    // The padding the Scaffold supplies is applied to the Box below, which keeps the content clear
    // of the top bar.
    Scaffold(
        topBar = {
            AppTopBar(
                title = { Text(stringResource(Res.string.settings_notifications)) },
                onBack = onBack,
                onLogout = onLogout
            )
        }
    ) { padding ->
        val scrollState = rememberScrollState()
        // A Box is used so the scrollbar can sit on top of the column's right edge rather than
        // take up space beside it.
        Box(modifier = Modifier.fillMaxSize().padding(padding)) {
            // selectableGroup marks the mode rows as one radio group for accessibility. Because
            // padding comes after verticalScroll, the 16dp margin scrolls along with the content
            // instead of staying fixed.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState)
                    .padding(16.dp)
                    .selectableGroup(),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // --- Notification mode selector ---
                NotificationModeRow(
                    label = stringResource(Res.string.settings_notify_mode_all),
                    hint = stringResource(Res.string.settings_notify_mode_all_hint),
                    selected = notificationMode == NotificationMode.ALL,
                    onSelect = { onSetNotificationMode(NotificationMode.ALL) }
                )

                // Each mode row compares the current mode with its own constant, so exactly one of
                // the three rows shows as selected.
                NotificationModeRow(
                    label = stringResource(Res.string.settings_notify_mode_off),
                    hint = stringResource(Res.string.settings_notify_mode_off_hint),
                    selected = notificationMode == NotificationMode.OFF,
                    onSelect = { onSetNotificationMode(NotificationMode.OFF) }
                )

                // No hint is given here, so this row shows only its label. Its selected flag
                // reuses subTogglesEnabled rather than repeating the comparison.
                NotificationModeRow(
                    label = stringResource(Res.string.settings_notify_mode_selected),
                    hint = null,
                    selected = subTogglesEnabled,
                    onSelect = { onSetNotificationMode(NotificationMode.SELECTED) }
                )

                // --- Sub-toggles (indented) ---
                Column(
                    modifier = Modifier.padding(start = 40.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // The caller's callback is passed straight to the switch, so a toggle reaches
                    // the caller without going through the mode check. Only the enabled flag
                    // blocks input.
                    NotificationToggleRow(
                        label = stringResource(Res.string.settings_notify_favorite_discussions),
                        hint = stringResource(Res.string.settings_notify_favorite_discussions_hint),
                        checked = notifyOnFavoriteDiscussionUpdates,
                        onCheckedChange = onSetNotifyOnFavoriteDiscussionUpdates,
                        enabled = subTogglesEnabled
                    )
                    // Same wiring as the row above: the group-updates setting, its callback and
                    // the shared enabled flag.
                    NotificationToggleRow(
                        label = stringResource(Res.string.settings_notify_group_updates),
                        hint = stringResource(Res.string.settings_notify_group_updates_hint),
                        checked = notifyOnGroupUpdates,
                        onCheckedChange = onSetNotifyOnGroupUpdates,
                        enabled = subTogglesEnabled
                    )
                    // Same wiring for the newsletter setting.
                    NotificationToggleRow(
                        label = stringResource(Res.string.settings_notify_newsletter),
                        hint = stringResource(Res.string.settings_notify_newsletter_hint),
                        checked = notifyOnNewsletter,
                        onCheckedChange = onSetNotifyOnNewsletter,
                        enabled = subTogglesEnabled
                    )
                    // Same wiring for the likes setting. This is the last of the four rows
                    // controlled by subTogglesEnabled.
                    NotificationToggleRow(
                        label = stringResource(Res.string.settings_notify_likes),
                        hint = stringResource(Res.string.settings_notify_likes_hint),
                        checked = notifyOnLikes,
                        onCheckedChange = onSetNotifyOnLikes,
                        enabled = subTogglesEnabled
                    )
                }
            }
            // It reads the same scrollState as the column, so the scrollbar's position matches the
            // column's scroll offset. It is pinned to the centre of the Box's end edge and fills
            // the Box's height.
            VerticalScrollbar(modifier = Modifier.align(Alignment.CenterEnd).fillMaxHeight(), scrollState = scrollState)
        }
    }
}

/**
 * One radio option drawn as a label plus an optional hint line. Tapping anywhere on the full-width
 * row calls onSelect.
 */
@Composable
private fun NotificationModeRow(
    label: String,
    hint: String?,
    selected: Boolean,
    onSelect: () -> Unit
) {
    // The selectable modifier with Role.RadioButton turns the whole column into the click target
    // and tells accessibility services it is a radio option.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .selectable(
                selected = selected,
                onClick = onSelect,
                role = Role.RadioButton
            ),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // onClick is null so the button does not handle clicks itself. Taps go to the parent's
            // selectable modifier instead, so there is one click target rather than two.
            RadioButton(selected = selected, onClick = null)
            Text(text = label)
        }
        // A null hint skips the hint Text entirely, so the row is only the radio button and its
        // label.
        if (hint != null) {
            // The 32dp start padding moves the hint in from the row's left edge. Its smaller,
            // muted style sets it apart from the label.
            Text(
                modifier = Modifier.padding(start = 32.dp),
                text = hint,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

/**
 * One switch setting with a label and a hint. Unlike the mode rows, the row itself is not
 * clickable; only the Switch accepts input.
 */
@Composable
private fun NotificationToggleRow(
    label: String,
    hint: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    enabled: Boolean
) {
    // When disabled, the alpha dims the label and hint as well as the switch, so the whole row
    // reads as inactive. The alpha changes only appearance; the Switch's enabled flag is what
    // blocks input.
    Column(
        modifier = Modifier.alpha(if (enabled) 1f else 0.5f),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With weight(1f) the label takes all remaining width, which pushes the switch to the
            // row's end. A long label wraps instead of squeezing the switch.
            Text(modifier = Modifier.weight(1f), text = label)
            // When enabled is false, the Switch does not respond to taps, so onCheckedChange is
            // not called.
            Switch(
                checked = checked,
                onCheckedChange = onCheckedChange,
                enabled = enabled
            )
        }
        // The hint is not nullable here, so every toggle row shows a hint line below it.
        Text(
            text = hint,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
    }
}
