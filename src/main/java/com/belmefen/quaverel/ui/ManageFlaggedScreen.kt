/*
 * Renders an admin list of flagged content, grouped by flagged item, from state flows exposed by
 * FlaggedItemsViewModel, which is built by default from the UserProvider and the AdminViewModel's
 * flaggedItems flow. The status-filtered groups are split into active groups, whose discussion is
 * present in allDiscussions, and orphaned groups, whose discussion is not. Active groups show the
 * title, a type badge, the poster, a content preview, every flag and a resolve button; orphaned
 * groups show only a label, the badge and their flags. Three pieces of local state open the filter
 * menu, the resolve dialog and the purge confirmation. Resolving, purging, refreshing and clearing
 * errors are all delegated to the view model.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import org.jetbrains.compose.resources.stringResource

import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.cancel
import quaverel.composeapp.generated.resources.discussion_posted_by
import quaverel.composeapp.generated.resources.error_message
import quaverel.composeapp.generated.resources.error_title
import quaverel.composeapp.generated.resources.flag_filter_open
import quaverel.composeapp.generated.resources.flag_filter_status
import quaverel.composeapp.generated.resources.flag_note_label
import quaverel.composeapp.generated.resources.flag_orphaned_label
import quaverel.composeapp.generated.resources.flag_orphaned_section
import quaverel.composeapp.generated.resources.flag_purge
import quaverel.composeapp.generated.resources.flag_purge_confirm_message
import quaverel.composeapp.generated.resources.flag_purge_confirm_title
import quaverel.composeapp.generated.resources.flag_reason_label
import quaverel.composeapp.generated.resources.flag_reason_none
import quaverel.composeapp.generated.resources.flag_status_hidden
import quaverel.composeapp.generated.resources.flag_status_kept
import quaverel.composeapp.generated.resources.flagged_by_format
import quaverel.composeapp.generated.resources.flagged_items
import quaverel.composeapp.generated.resources.flagged_items_empty
import quaverel.composeapp.generated.resources.flagged_title_reply
import quaverel.composeapp.generated.resources.flagged_type_post
import quaverel.composeapp.generated.resources.flagged_type_reply
import quaverel.composeapp.generated.resources.help_board_filter_all
import quaverel.composeapp.generated.resources.ok
import quaverel.composeapp.generated.resources.resolve
import quaverel.composeapp.generated.resources.unknown_user

import com.belmefen.quaverel.model.FlagStatus
import com.belmefen.quaverel.ui.components.AppTopBar
import com.belmefen.quaverel.ui.components.LastFetchedRow
import com.belmefen.quaverel.ui.components.LinkifiedText
import com.belmefen.quaverel.ui.components.VerticalScrollbar
import com.belmefen.quaverel.ui.dialogs.ConfirmDialog
import com.belmefen.quaverel.ui.dialogs.ResolveWithNoteDialog
import com.belmefen.quaverel.viewmodel.AdminViewModel
import com.belmefen.quaverel.viewmodel.FlaggedItemsViewModel
import com.belmefen.quaverel.viewmodel.GroupedFlag
import com.belmefen.quaverel.viewmodel.UserProvider
import com.belmefen.shared.core.toDisplayDateTimeString

/** Admin screen for reviewing and resolving user-flagged content. */
@Composable
fun ManageFlaggedScreen(
    onBack: () -> Unit,
    onLogout: () -> Unit,
    onAbout: (() -> Unit)? = null,
    onSettings: (() -> Unit)? = null,
    onHelp: (() -> Unit)? = null,
    userProvider: UserProvider,
    adminVm: AdminViewModel,
    vm: FlaggedItemsViewModel = viewModel {
        // The viewModel initializer runs only when no FlaggedItemsViewModel is already stored for
        // the current owner, so a later recomposition with a different userProvider or adminVm
        // keeps the existing instance and its flows.
        FlaggedItemsViewModel(
            userProvider = userProvider,
            flaggedItemsFlow = adminVm.flaggedItems,
        )
    },
) {
    // Unfiltered groups; they are used only to count orphaned flags for the purge confirmation, so
    // that count ignores the status filter.
    val allGroupedFlaggedItems by vm.groupedFlaggedItems.collectAsStateWithLifecycle()
    // Groups after the status filter; both list sections and the empty-list message are derived
    // from this list.
    val groupedFlaggedItems by vm.filteredGroupedFlaggedItems.collectAsStateWithLifecycle()
    // A null value means "All"; it decides the filter icon tint and which menu item shows a check
    // mark.
    val statusFilter        by vm.statusFilter.collectAsStateWithLifecycle()
    // Loaded discussions; they decide whether a group is active or orphaned and supply the title,
    // body, replies and author shown for active groups.
    val allDiscussions      by vm.allDiscussions.collectAsStateWithLifecycle()
    // Display names keyed by user id; lookups that miss fall back to an empty string for posters
    // and to the unknown-user text for flaggers.
    val posterNames         by vm.posterNames.collectAsStateWithLifecycle()
    val error               by vm.error.collectAsStateWithLifecycle()
    val isRefreshing        by vm.isRefreshing.collectAsStateWithLifecycle()
    val lastFetchedAt       by vm.lastFetchedAt.collectAsStateWithLifecycle()

    // The same state is passed to the LazyColumn and the VerticalScrollbar, so the scrollbar
    // follows the list's scroll position.
    val listState = rememberLazyListState()

    // A group is active when any loaded discussion has its discussionId. For example, discussions
    // 1 and 2 with groups for 1 and 3 give activeGroups [1] and orphanedGroups [3]. These filters
    // scan every discussion for each group and are recomputed on every recomposition.
    val activeGroups  = groupedFlaggedItems.filter { g -> allDiscussions.any { it.id == g.discussionId } }
    // The exact complement of the active test over the same list, so each filtered group lands in
    // exactly one of the two sections.
    val orphanedGroups = groupedFlaggedItems.filter { g -> allDiscussions.none { it.id == g.discussionId } }
    // The orphan test applied to the unfiltered list: with the filter set to PENDING, an orphaned
    // REMOVED group is missing from orphanedGroups but still counted here.
    val allOrphanedGroups = allGroupedFlaggedItems.filter { g -> allDiscussions.none { it.id == g.discussionId } }

    // A non-null value opens ResolveWithNoteDialog for that group. Choosing hide or keep calls
    // resolveGroup with REMOVED or CLEARED and the note, then resets this to null, as dismissing
    // does.
    var resolveTarget     by remember { mutableStateOf<GroupedFlag?>(null) }
    // Set only by the purge button in the orphan header; it opens the confirmation dialog.
    var showPurgeConfirm  by remember { mutableStateOf(false) }
    // Only this flag controls the dropdown, and every menu choice also sets it back to false.
    var showStatusFilterMenu by remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            AppTopBar(
                title            = { Text(stringResource(Res.string.flagged_items)) },
                onBack           = onBack,
                onLogout         = onLogout,
                onAbout          = onAbout,
                onSettings       = onSettings,
                onHelp           = onHelp,
                extraActions     = {
                    Box {
                        // The Box wraps both the button and the menu so the DropdownMenu is
                        // anchored to the filter icon.
                        IconButton(onClick = { showStatusFilterMenu = true }) {
                            // The primary tint marks an active filter; any non-null statusFilter
                            // counts as one.
                            Icon(
                                imageVector        = AppIcons.filterList,
                                contentDescription = stringResource(Res.string.flag_filter_status),
                                tint               = if (statusFilter != null) MaterialTheme.colorScheme.primary
                                                     else MaterialTheme.colorScheme.onSurfaceVariant,
                            )
                        }
                        DropdownMenu(
                            expanded         = showStatusFilterMenu,
                            onDismissRequest = { showStatusFilterMenu = false },
                        ) {
                            // "All" clears the filter by passing null, and its check mark shows
                            // only while statusFilter is null.
                            DropdownMenuItem(
                                text        = { Text(stringResource(Res.string.help_board_filter_all)) },
                                onClick     = { vm.setStatusFilter(null); showStatusFilterMenu = false },
                                trailingIcon = if (statusFilter == null) { { Icon(AppIcons.Check, contentDescription = null) } } else null,
                            )
                            // Each pair maps a FlagStatus to its menu label. Choosing one sets it
                            // as the filter and closes the menu; an item's check mark shows when
                            // it equals the current statusFilter.
                            listOf(
                                FlagStatus.PENDING to Res.string.flag_filter_open,
                                FlagStatus.REMOVED to Res.string.flag_status_hidden,
                                FlagStatus.CLEARED to Res.string.flag_status_kept,
                            ).forEach { (statusValue, labelRes) ->
                                DropdownMenuItem(
                                    text        = { Text(stringResource(labelRes)) },
                                    onClick     = { vm.setStatusFilter(statusValue); showStatusFilterMenu = false },
                                    trailingIcon = if (statusFilter == statusValue) { { Icon(AppIcons.Check, contentDescription = null) } } else null,
                                )
                            }
                        }
                    }
                },
            )
        },
    ) { paddingValues ->
        Column(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            // Receives the refresh function and the refreshing flag, so the refresh action and its
            // progress state live in the view model.
            LastFetchedRow(lastFetchedAt, vm::refresh, isRefreshing)

            // weight(1f) gives this Box all the height left under LastFetchedRow, which is also
            // the height the overlaid scrollbar fills.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
            ) {
                // The message is drawn in the same Box as the LazyColumn, which then has no items
                // because both sections come from groupedFlaggedItems. It can show while
                // unfiltered groups exist but none match the filter.
                if (groupedFlaggedItems.isEmpty()) {
                    Text(
                        text = stringResource(Res.string.flagged_items_empty),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium,
                        modifier = Modifier.align(Alignment.Center),
                    )
                }
                // Active items come first, then the orphan header and orphan items only when there
                // are any.
                LazyColumn(
                    state = listState,
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(vertical = 8.dp),
                ) {
                    // Items are built by index so the divider check below can compare the index
                    // with the list size.
                    items(activeGroups.size) { index ->
                        val group      = activeGroups[index]
                        // The lookup mirrors the active test, so a match is expected, but the
                        // null-safe chain below still copes with a missing discussion.
                        val discussion = allDiscussions.firstOrNull { it.id == group.discussionId }
                        // A reply group looks up its reply by replyId in the discussion's replies.
                        // If none matches, reply is null and the body, timestamp and author below
                        // fall back to the discussion's own values.
                        val reply      = if (group.isReply) discussion?.replies?.firstOrNull { it.id == group.replyId } else null
                        val title      = discussion?.title
                        // For example, a reply group whose reply is no longer in the list shows
                        // the discussion description instead.
                        val content    = reply?.body ?: discussion?.description

                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 12.dp),
                            verticalArrangement = Arrangement.spacedBy(4.dp),
                        ) {
                            // Discussion title, formatted differently for reply items
                            if (title != null) {
                                // Reply items wrap the discussion title in the flagged_title_reply
                                // format; post items show the title as is.
                                Text(
                                    text = if (group.isReply)
                                        stringResource(Res.string.flagged_title_reply, title)
                                    else
                                        title,
                                    style = MaterialTheme.typography.titleSmall,
                                )
                            }
                            // The badge uses secondary container colours for replies and primary
                            // ones for posts, and the orphan section repeats the same badge.
                            Surface(
                                shape = MaterialTheme.shapes.extraSmall,
                                color = if (group.isReply) MaterialTheme.colorScheme.secondaryContainer
                                        else MaterialTheme.colorScheme.primaryContainer,
                            ) {
                                Text(
                                    text = stringResource(if (group.isReply) Res.string.flagged_type_reply else Res.string.flagged_type_post),
                                    style = MaterialTheme.typography.labelSmall,
                                    color = if (group.isReply) MaterialTheme.colorScheme.onSecondaryContainer
                                            else MaterialTheme.colorScheme.onPrimaryContainer,
                                    modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
                                )
                            }

                            // Poster name and posting time
                            val createdAt = reply?.createdAt ?: discussion?.createdAt
                            // The author follows the same source as the timestamp: the reply's
                            // creator when the reply was found, otherwise the discussion's.
                            val postUserId = reply?.createdBy ?: discussion?.createdBy
                            // A zero or negative timestamp hides the whole poster line, and a
                            // poster missing from posterNames shows as an empty name.
                            if (createdAt != null && createdAt > 0) {
                                Text(
                                    text = stringResource(
                                        Res.string.discussion_posted_by,
                                        posterNames[postUserId] ?: "",
                                        toDisplayDateTimeString(createdAt),
                                    ),
                                    style = MaterialTheme.typography.labelSmall,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                )
                            }

                            // Content area
                            if (content == null) {
                                // A disabled, label-less chip stands in for the preview when
                                // neither a reply body nor a description is available.
                                AssistChip(
                                    onClick  = {},
                                    label    = {},
                                    enabled  = false,
                                    colors   = AssistChipDefaults.assistChipColors(
                                        disabledContainerColor = MaterialTheme.colorScheme.surfaceVariant,
                                        disabledLabelColor     = MaterialTheme.colorScheme.onSurfaceVariant,
                                    ),
                                )
                            } else {
                                // Non-null content is shown in a full-width surface variant box.
                                Surface(
                                    shape = MaterialTheme.shapes.small,
                                    color = MaterialTheme.colorScheme.surfaceVariant,
                                    modifier = Modifier.fillMaxWidth(),
                                ) {
                                    // The preview is capped at two lines and ends with an ellipsis
                                    // when longer.
                                    Text(
                                        text = content,
                                        style = MaterialTheme.typography.bodySmall,
                                        maxLines = 2,
                                        overflow = TextOverflow.Ellipsis,
                                        modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp),
                                    )
                                }
                            }

                            // Individual flag entries
                            group.flags.forEach { flag ->
                                val flaggedByName = posterNames[flag.flaggedBy].orEmpty().ifEmpty { stringResource(Res.string.unknown_user) }
                                // The flagger's name comes from posterNames; a missing or empty
                                // entry falls back to the unknown-user text.
                                Text(
                                    text = stringResource(Res.string.flagged_by_format, flaggedByName, toDisplayDateTimeString(flag.flaggedAt)),
                                    style = MaterialTheme.typography.labelSmall,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                )
                                // A blank reason shows flag_reason_none; any other reason is
                                // inserted into flag_reason_label and rendered through
                                // LinkifiedText.
                                LinkifiedText(
                                    text = if (flag.reason.isNotBlank())
                                        stringResource(Res.string.flag_reason_label, flag.reason)
                                    else
                                        stringResource(Res.string.flag_reason_none),
                                    style = MaterialTheme.typography.bodySmall,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                )
                            }

                            // Resolved note (visible to admin)
                            if (group.resolvedNote.isNotBlank()) {
                                // The admin's resolution note is shown only when it is not blank.
                                LinkifiedText(
                                    text = stringResource(Res.string.flag_note_label, group.resolvedNote),
                                    style = MaterialTheme.typography.bodySmall,
                                    color = MaterialTheme.colorScheme.primary,
                                )
                            }

                            // Action button
                            if (!group.isResolved) {
                                // Unresolved groups get an outlined resolve button; it opens the
                                // same dialog as the resolved-state button below.
                                OutlinedButton(onClick = { resolveTarget = group }) { Text(stringResource(Res.string.resolve)) }
                            } else {
                                // Among resolved groups, REMOVED uses the error colours and any
                                // other status uses the tertiary colours.
                                val btnColor = if (group.status == FlagStatus.REMOVED)
                                    MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.tertiary
                                // The content colour is paired with the container colour chosen
                                // above so the label stays readable.
                                val onBtnColor = if (group.status == FlagStatus.REMOVED)
                                    MaterialTheme.colorScheme.onError else MaterialTheme.colorScheme.onTertiary
                                // Clicking a resolved group's button opens the resolve dialog
                                // again, so a resolved group can be resolved a second time with a
                                // new status and note.
                                Button(
                                    onClick = { resolveTarget = group },
                                    colors = ButtonDefaults.buttonColors(
                                        containerColor = btnColor,
                                        contentColor   = onBtnColor,
                                    ),
                                ) {
                                    // The label reads "hidden" for REMOVED and "kept" for every
                                    // other resolved status.
                                    Text(stringResource(if (group.status == FlagStatus.REMOVED) Res.string.flag_status_hidden else Res.string.flag_status_kept))
                                }
                            }
                        }

                        // A divider goes between active items but not after the last one.
                        if (index < activeGroups.size - 1) {
                            // The orphan header draws its own leading divider.
                            HorizontalDivider()
                        }
                    }

                    // The orphan section, including its purge button, appears only when filtered
                    // orphans exist.
                    if (orphanedGroups.isNotEmpty()) {
                        item {
                            // The divider separates the orphan header from the active section and
                            // is skipped when that section is empty.
                            if (activeGroups.isNotEmpty()) HorizontalDivider()
                            // SpaceBetween puts the section title at the start and the purge
                            // button at the end.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 16.dp, bottom = 4.dp),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment     = Alignment.CenterVertically,
                            ) {
                                // The section title stays in onSurfaceVariant, matching the muted
                                // styling of the orphan rows.
                                Text(
                                    text  = stringResource(Res.string.flag_orphaned_section),
                                    style = MaterialTheme.typography.titleSmall,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                )
                                // The button only opens the confirmation; nothing is purged until
                                // the dialog's confirm action runs.
                                OutlinedButton(onClick = { showPurgeConfirm = true }) { Text(stringResource(Res.string.flag_purge)) }
                            }
                        }
                        // Orphaned items have no discussion to read from, so they show no title,
                        // author, content preview or resolve button.
                        items(orphanedGroups.size) { index ->
                            val group = orphanedGroups[index]
                            // The column spacing and padding match the active items.
                            Column(
                                modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
                                verticalArrangement = Arrangement.spacedBy(4.dp),
                            ) {
                                // A fixed label takes the place of the discussion title.
                                Text(
                                    text  = stringResource(Res.string.flag_orphaned_label),
                                    style = MaterialTheme.typography.titleSmall,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                )
                                // The badge repeats the post-or-reply styling used for active
                                // items.
                                Surface(
                                    shape = MaterialTheme.shapes.extraSmall,
                                    color = if (group.isReply) MaterialTheme.colorScheme.secondaryContainer
                                            else MaterialTheme.colorScheme.primaryContainer,
                                ) {
                                    Text(
                                        text = stringResource(if (group.isReply) Res.string.flagged_type_reply else Res.string.flagged_type_post),
                                        style = MaterialTheme.typography.labelSmall,
                                        color = if (group.isReply) MaterialTheme.colorScheme.onSecondaryContainer
                                                else MaterialTheme.colorScheme.onPrimaryContainer,
                                        modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
                                    )
                                }
                                // The flag rows repeat the active items' logic, including the
                                // unknown-user fallback and the blank-reason text.
                                group.flags.forEach { flag ->
                                    val name = posterNames[flag.flaggedBy].orEmpty().ifEmpty { stringResource(Res.string.unknown_user) }
                                    // Each flag shows its flagger and time.
                                    Text(
                                        text  = stringResource(Res.string.flagged_by_format, name, toDisplayDateTimeString(flag.flaggedAt)),
                                        style = MaterialTheme.typography.labelSmall,
                                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    )
                                    // Each reason goes through the same blank check as in the
                                    // active section.
                                    LinkifiedText(
                                        text = if (flag.reason.isNotBlank())
                                            stringResource(Res.string.flag_reason_label, flag.reason)
                                        else
                                            stringResource(Res.string.flag_reason_none),
                                        style = MaterialTheme.typography.bodySmall,
                                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    )
                                }
                            }
                            // A divider goes between orphan items but not after the last.
                            if (index < orphanedGroups.size - 1) HorizontalDivider()
                        }
                    }
                }
                // The scrollbar overlays the list at the end edge, fills the Box's height and
                // reads the shared listState.
                VerticalScrollbar(Modifier.align(Alignment.CenterEnd).fillMaxHeight(), listState)
            }
        }
    }

    // Resolve dialog
    resolveTarget?.let { group ->
        ResolveWithNoteDialog(
            onDismiss   = { resolveTarget = null },
            onHide = { note -> vm.resolveGroup(group, FlagStatus.REMOVED, note); resolveTarget = null },
            onKeep = { note -> vm.resolveGroup(group, FlagStatus.CLEARED, note); resolveTarget = null },
        )
    }

    // Purge confirmation (covers all orphaned groups regardless of active status filter)
    if (showPurgeConfirm) {
        // The message counts flags, not groups, over allOrphanedGroups: two orphaned groups with 3
        // and 1 flags give 4. purgeOrphanedFlags takes no arguments, so which flags it removes is
        // decided inside the view model.
        ConfirmDialog(
            title             = stringResource(Res.string.flag_purge_confirm_title),
            message           = stringResource(Res.string.flag_purge_confirm_message, allOrphanedGroups.sumOf { it.flags.size }),
            confirmText       = stringResource(Res.string.flag_purge),
            onConfirm         = { vm.purgeOrphanedFlags(); showPurgeConfirm = false },
            dismissText       = stringResource(Res.string.cancel),
            onDismiss         = { showPurgeConfirm = false },
        )
    }

    // Error dialog
    error?.let { msg ->
        ConfirmDialog(
            title             = stringResource(Res.string.error_title),
            message           = stringResource(Res.string.error_message, msg),
            confirmText       = stringResource(Res.string.ok),
            onConfirm         = vm::clearError,
            onDismiss         = vm::clearError,
        )
    }
}
