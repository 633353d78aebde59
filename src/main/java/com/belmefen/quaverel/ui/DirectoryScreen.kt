/*
 * Shows the resident directory as a search field above a lazy list, with the sort modes in the top
 * bar's menu. The view model supplies the list items, the filtered users, the query, ranks,
 * sections and any error. Each list entry is drawn by a content object built from those values and
 * from two pieces of screen state, the avatar being previewed and whether the move-in date picker
 * is open. DirectoryRow reports taps back through that state. The screen then shows the avatar
 * preview, the date picker, the contact-share dialogs and the error dialog on top of the scaffold.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material3.Card
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.AsyncImage
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.cancel
import quaverel.composeapp.generated.resources.cd_user_avatar
import quaverel.composeapp.generated.resources.directory_empty
import quaverel.composeapp.generated.resources.directory_goes_by
import quaverel.composeapp.generated.resources.directory_resident_since
import quaverel.composeapp.generated.resources.directory_resident_years_many
import quaverel.composeapp.generated.resources.directory_resident_years_one
import quaverel.composeapp.generated.resources.directory_resident_years_zero
import quaverel.composeapp.generated.resources.directory_section_abbrev
import quaverel.composeapp.generated.resources.directory_section_header_count
import quaverel.composeapp.generated.resources.directory_section_none
import quaverel.composeapp.generated.resources.directory_set_moved_in
import quaverel.composeapp.generated.resources.directory_sort_engagement
import quaverel.composeapp.generated.resources.directory_sort_first
import quaverel.composeapp.generated.resources.directory_sort_last
import quaverel.composeapp.generated.resources.directory_sort_section
import quaverel.composeapp.generated.resources.directory_title_with_count
import quaverel.composeapp.generated.resources.error_title
import quaverel.composeapp.generated.resources.ok
import quaverel.composeapp.generated.resources.property_filter_section
import quaverel.composeapp.generated.resources.public_directory_address_none
import quaverel.composeapp.generated.resources.search_hint
import quaverel.composeapp.generated.resources.share_contact_info
import com.belmefen.quaverel.model.RankLevel
import com.belmefen.quaverel.model.UserProfile
import com.belmefen.quaverel.ui.components.AppTopBar
import com.belmefen.quaverel.ui.components.VerticalScrollbar
import com.belmefen.quaverel.ui.dialogs.AvatarPreviewDialog
import com.belmefen.quaverel.ui.dialogs.ConfirmDialog
import com.belmefen.quaverel.ui.dialogs.ContactShareDialogs
import com.belmefen.quaverel.viewmodel.ContactShareViewModel
import com.belmefen.quaverel.viewmodel.DirectoryListItem
import com.belmefen.quaverel.viewmodel.DirectorySortMode
import com.belmefen.quaverel.viewmodel.DirectoryViewModel
import com.belmefen.shared.core.toMonthYearString
import kotlin.time.Clock
import kotlin.time.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import org.jetbrains.compose.resources.stringResource

/** The resident directory: searchable, sorted by name, section or engagement; other residents can be sent one's contact. */
@Composable
fun DirectoryScreen(
    vm: DirectoryViewModel,
    contactShareVm: ContactShareViewModel?,
    onBack: () -> Unit,
    onLogout: () -> Unit,
    onAbout: (() -> Unit)? = null,
    onSettings: (() -> Unit)? = null,
    onHelp: (() -> Unit)? = null,
) {
    val items by vm.directoryItems.collectAsStateWithLifecycle()
    val users by vm.filteredUsers.collectAsStateWithLifecycle()
    val query by vm.searchQuery.collectAsStateWithLifecycle()
    val error by vm.error.collectAsStateWithLifecycle()
    // Ranks and sections stay as State objects rather than being read with `by`. The remembered
    // list content then reads their current values without being rebuilt whenever they change.
    val ranks = vm.ranks.collectAsStateWithLifecycle()
    val userSections = vm.userSections.collectAsStateWithLifecycle()
    // A non-null value opens AvatarPreviewDialog further down. DirectoryRow fills it through the
    // list content with the photo URL and the avatar's on-screen bounds.
    val avatarPreview = remember { mutableStateOf<AvatarPreview?>(null) }
    val showMovedInDatePicker = remember { mutableStateOf(false) }
    val listState = rememberLazyListState()
    // The content is rebuilt only when the items or either view model change. Everything else it
    // needs is passed as State holders, so its reads stay current between rebuilds.
    val content = remember(items, vm, contactShareVm) {
        DirectoryListItemContent(items, vm, contactShareVm, ranks, userSections, avatarPreview, showMovedInDatePicker)
    }

    // The sort entries live in the top bar's overflow menu. Each one closes the menu first and
    // then hands its DirectorySortMode to the view model.
    Scaffold(
        topBar = {
            AppTopBar(
                title = { Text(stringResource(Res.string.directory_title_with_count, users.size)) },
                onBack = onBack,
                onLogout = onLogout,
                onAbout = onAbout,
                onSettings = onSettings,
                onHelp = onHelp,
                extraMenuItems = { dismiss ->
                    listOf(
                        DirectorySortMode.FIRST_NAME to Res.string.directory_sort_first,
                        DirectorySortMode.LAST_NAME to Res.string.directory_sort_last,
                        DirectorySortMode.SECTION to Res.string.directory_sort_section,
                        DirectorySortMode.ENGAGEMENT to Res.string.directory_sort_engagement,
                    ).forEach { (mode, label) ->
                        DropdownMenuItem(text = { Text(stringResource(label)) }, onClick = { dismiss(); vm.setSortMode(mode) })
                    }
                },
            )
        },
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            // The change handler is remembered per view model, so each recomposition passes the
            // same instance instead of a new one.
            OutlinedTextField(
                value = query,
                onValueChange = remember(vm) { SetSearchQueryAction(vm) },
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                placeholder = { Text(stringResource(Res.string.search_hint)) },
                singleLine = true,
            )
            // When there are no items, the empty message sits above the list, and the list box
            // below still takes up the remaining height.
            if (items.isEmpty()) Text(stringResource(Res.string.directory_empty), Modifier.padding(16.dp))
            Box(Modifier.weight(1f)) {
                // The list and the scrollbar share listState, so the scrollbar follows the list's
                // scroll position.
                LazyColumn(
                    state = listState,
                    modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    contentPadding = PaddingValues(vertical = 8.dp),
                ) {
                    // Entries are addressed only by index, with no keys. The remembered content
                    // decides what each index shows.
                    items(items.size) { content(this, it) }
                }
                VerticalScrollbar(Modifier.align(Alignment.CenterEnd).fillMaxHeight(), listState)
            }
        }
    }

    // The preview stays open as long as avatarPreview is non-null. Dismissing it clears the value,
    // which removes the dialog.
    avatarPreview.value?.let { preview ->
        AvatarPreviewDialog(photoUrl = preview.photoUrl, sourceBounds = preview.bounds, onDismiss = { avatarPreview.value = null })
    }
    // The date picker state is created inside this branch, so it is thrown away when the dialog
    // closes, and each opening starts with no selection.
    if (showMovedInDatePicker.value) {
        // On confirm, a selected date goes to setMyMovedInDate as epoch milliseconds. With no
        // selection the dialog just closes and nothing is saved.
        val state = rememberDatePickerState()
        DatePickerDialog(
            onDismissRequest = { showMovedInDatePicker.value = false },
            confirmButton = {
                TextButton(onClick = {
                    state.selectedDateMillis?.let(vm::setMyMovedInDate)
                    showMovedInDatePicker.value = false
                }) { Text(stringResource(Res.string.ok)) }
            },
            dismissButton = { TextButton(onClick = { showMovedInDatePicker.value = false }) { Text(stringResource(Res.string.cancel)) } },
        ) { DatePicker(state) }
    }
    // The contact-share dialogs are only placed when a ContactShareViewModel was given.
    contactShareVm?.let { ContactShareDialogs(it) }
    // Both confirm and dismiss call clearError. The dialog stays up until the view model's error
    // becomes null.
    error?.let { message ->
        ConfirmDialog(
            title = stringResource(Res.string.error_title),
            message = message,
            confirmText = stringResource(Res.string.ok),
            onConfirm = vm::clearError,
            onDismiss = vm::clearError,
        )
    }
}

/** Header over the residents of one section (null: residents with no known section). */
@Composable
internal fun DirectorySectionHeader(section: Int?, userCount: Int) {
    // A known section is shown through the section-filter label with its number. A null section
    // falls back to the "no section" text.
    val label = section?.let { stringResource(Res.string.property_filter_section, it.toString()) }
        ?: stringResource(Res.string.directory_section_none)
    // The header text combines that label with the number of residents in the group.
    Text(
        stringResource(Res.string.directory_section_header_count, label, userCount),
        modifier = Modifier.padding(top = 8.dp),
        style = MaterialTheme.typography.titleSmall,
        color = MaterialTheme.colorScheme.primary,
    )
}

/**
 * One resident: photo (a tap previews it from [onAvatarBounds]'s bounds), names, rank, sections
 * ([units]), public address and time in the canyon. The signed-in user can set a move-in date.
 */
@Composable
internal fun DirectoryRow(
    user: UserProfile,
    rank: RankLevel?,
    units: List<Int>,
    isLoggedIn: Boolean,
    onAvatarBounds: (Rect) -> Unit,
    onMovedIn: () -> Unit,
    onShare: (() -> Unit)?,
) {
    // The card is split into a fixed-size avatar, a text column that takes the remaining width,
    // and an optional share button at the end.
    Card(Modifier.fillMaxWidth()) {
        Row(Modifier.padding(12.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // Bounds are in window coordinates and are refreshed on every layout. They stay
            // Rect.Zero until the avatar has been placed once.
            var bounds by remember { mutableStateOf(Rect.Zero) }
            // The size, clip and position tracking are shared by the placeholder icon and the
            // photo, but only the photo below adds a click.
            val avatarModifier = Modifier.size(44.dp).clip(CircleShape).onGloballyPositioned { bounds = it.boundsInWindow() }
            val description = stringResource(Res.string.cd_user_avatar)
            // A blank photo URL shows the generic account icon, which cannot be tapped, so there
            // is no preview for it.
            if (user.photoUrl.isBlank()) {
                Icon(Icons.Filled.AccountCircle, contentDescription = description, modifier = avatarModifier)
            } else {
                AsyncImage(
                    model = user.photoUrl,
                    contentDescription = description,
                    modifier = avatarModifier.clickable { onAvatarBounds(bounds) },
                    contentScale = ContentScale.Crop,
                )
            }
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                // Trimming removes the stray space when one of the names is empty. "Ada" plus ""
                // gives "Ada", not "Ada ".
                Text("${user.firstName} ${user.lastName}".trim(), style = MaterialTheme.typography.titleSmall)
                // The "goes by" line is only shown for a display name that is not blank.
                if (user.displayName.isNotBlank()) {
                    Text(stringResource(Res.string.directory_goes_by, user.displayName), style = MaterialTheme.typography.bodySmall)
                }
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The rank label appears only when a rank is known. Its colour comes from
                    // getLevelColor for that rank.
                    rank?.let { Text(stringResource(rankTitleRes(it)), color = getLevelColor(it).toColor(), style = MaterialTheme.typography.labelMedium) }
                    // There is one abbreviated section label per unit, in list order. An empty
                    // list shows none.
                    units.forEach { Text(stringResource(Res.string.directory_section_abbrev, it.toString()), style = MaterialTheme.typography.labelMedium) }
                }
                // A blank public address is replaced by the "none" text, so the line is always
                // shown.
                Text(
                    user.publicDirectoryAddress.ifBlank { stringResource(Res.string.public_directory_address_none) },
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                // A move-in date of zero or less counts as not set and hides this line.
                if (user.movedInDate > 0) {
                    // The month and year come from the date in the device's current time zone.
                    val since = Instant.fromEpochMilliseconds(user.movedInDate).toLocalDateTime(TimeZone.currentSystemDefault()).date
                    // The elapsed milliseconds are divided by 365.25 days' worth of milliseconds
                    // (365.25 × 86,400,000), and integer division truncates. Someone who moved in
                    // 3.9 years ago shows 3.
                    val years = ((Clock.System.now().toEpochMilliseconds() - user.movedInDate) / 31_557_600_000L).toInt()
                    val yearsText = when {
                        // Less than a year, and a move-in date in the future (which gives a
                        // negative count), both use the zero-years text.
                        years <= 0 -> stringResource(Res.string.directory_resident_years_zero)
                        years == 1 -> stringResource(Res.string.directory_resident_years_one)
                        else -> stringResource(Res.string.directory_resident_years_many, years)
                    }
                    Text(
                        stringResource(Res.string.directory_resident_since, since.toMonthYearString()) + " · " + yearsText,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
                // Only the signed-in user gets the button to set a move-in date. It calls
                // onMovedIn, which the caller wires to the date picker.
                if (isLoggedIn) TextButton(onClick = onMovedIn) { Text(stringResource(Res.string.directory_set_moved_in)) }
            }
            // The share button is shown only when a share action is given, and it is centred
            // vertically in the row.
            onShare?.let { TextButton(onClick = it, modifier = Modifier.align(Alignment.CenterVertically)) { Text(stringResource(Res.string.share_contact_info)) } }
        }
    }
}
