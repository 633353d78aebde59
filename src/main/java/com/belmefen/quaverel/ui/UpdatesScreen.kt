package com.belmefen.quaverel.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.cd_feed_message
import quaverel.composeapp.generated.resources.cd_main_icon_announcements
import quaverel.composeapp.generated.resources.cd_main_icon_discussions
import quaverel.composeapp.generated.resources.cd_main_icon_groups
import quaverel.composeapp.generated.resources.cd_main_icon_help
import quaverel.composeapp.generated.resources.items_selected_count
import quaverel.composeapp.generated.resources.main_feed_empty
import quaverel.composeapp.generated.resources.main_feed_new_count
import quaverel.composeapp.generated.resources.main_feed_row_meta
import quaverel.composeapp.generated.resources.main_icon_announcements
import quaverel.composeapp.generated.resources.main_icon_discussions
import quaverel.composeapp.generated.resources.main_icon_groups
import quaverel.composeapp.generated.resources.main_icon_help
import quaverel.composeapp.generated.resources.mark_selected_read

import com.belmefen.quaverel.model.MainFeedItem
import com.belmefen.quaverel.model.MainFeedKind
import com.belmefen.quaverel.model.UserRole
import com.belmefen.quaverel.ui.components.AppTopBar
import com.belmefen.quaverel.ui.components.HomeHeaderBanner
import com.belmefen.quaverel.ui.components.HomeStyleTabs
import com.belmefen.quaverel.ui.components.HomeTopBar
import com.belmefen.quaverel.ui.components.UnreadDot
import com.belmefen.quaverel.ui.components.VerticalScrollbar
import com.belmefen.quaverel.ui.components.shouldShowHeaderBanner
import com.belmefen.quaverel.viewmodel.MainFeedViewModel
import com.belmefen.quaverel.viewmodel.MainNavigation

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

@Composable
fun UpdatesScreen(
    role: UserRole,
    displayName: String,
    photoUrl: String,
    hasUnreadMessages: Boolean,
    useMainFeed: Boolean,
    onSetUseMainFeed: (Boolean) -> Unit,
    items: List<MainFeedItem>,
    onItemClick: (MainFeedKind, String) -> Unit,
    onNavigate: (MainNavigation) -> Unit,
    onLogout: () -> Unit,
    onAdmin: (() -> Unit)? = null,
    onAbout: (() -> Unit)? = null,
    onSettings: (() -> Unit)? = null,
    onHelp: (() -> Unit)? = null,
    onSaveAvatar: ((ByteArray) -> Unit)? = null,
    vm: MainFeedViewModel
) {
    val listState = rememberLazyListState()
    val editMode by vm.editMode.collectAsStateWithLifecycle()
    val selectedKeys by vm.selectedKeys.collectAsStateWithLifecycle()

    Scaffold(
        topBar = {
            if (editMode) {
                AppTopBar(
                    title = { Text(stringResource(Res.string.items_selected_count, selectedKeys.size)) },
                    leadingContent = { IconButton(onClick = vm::exitEditMode) { Icon(AppIcons.close, null) } },
                    extraActions = {
                        TextButton(onClick = vm::markSelectedRead, enabled = selectedKeys.isNotEmpty()) { Text(stringResource(Res.string.mark_selected_read)) }
                    }
                )
            } else {
                HomeTopBar(
                    role = role,
                    displayName = displayName,
                    photoUrl = photoUrl,
                    hasUnreadMessages = hasUnreadMessages,
                    onNavigate = onNavigate,
                    onLogout = onLogout,
                    onAdmin = onAdmin,
                    onAbout = onAbout,
                    onSettings = onSettings,
                    onHelp = onHelp,
                    onSaveAvatar = onSaveAvatar,
                    trailingActions = {
                        if (items.isNotEmpty()) {
                            // The edit action appears only when there is something to select; with
                            // an empty list edit mode can't be entered from here.
                            IconButton(onClick = vm::enterEditMode) { 
                                Icon(AppIcons.menuCircle, null, modifier = Modifier.size(26.dp)) 
                            }
                        }
                    }
                )
            }
        }
    ) { scaffoldPadding ->
        BoxWithConstraints(modifier = Modifier.fillMaxSize().padding(scaffoldPadding)) {
            // Banner visibility and the wide layout are recomputed from the space left after
            // scaffold padding, so rotation or resizing updates them on recomposition.
            val showBanner = shouldShowHeaderBanner(maxWidth, maxHeight)
            val wide = maxWidth >= wideThreshold
            Column(modifier = Modifier.fillMaxSize()) {
                // Banner and tabs are hidden in edit mode so the selection bar is the only header
                // and the list gets the freed height.
                if (!editMode) {
                    if (showBanner) HomeHeaderBanner(onSclaClick = { onNavigate(MainNavigation.Scla) })
                    HomeStyleTabs(useMainFeed = useMainFeed, onSetUseMainFeed = onSetUseMainFeed)
                }
                // weight(1f) gives the list all height left after banner and tabs; without it the
                // fillMaxSize list would push nothing below and could overflow the column.
                BoxWithConstraints(modifier = Modifier.fillMaxWidth().weight(1f)) {
                    // The empty text is drawn beneath an empty LazyColumn in the same Box, so both
                    // are always composed and the list keeps its state when items arrive.
                    if (items.isEmpty()) Text(stringResource(Res.string.main_feed_empty), modifier = Modifier.align(Alignment.Center), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
                    LazyColumn(modifier = Modifier.fillMaxSize(), state = listState, contentPadding = PaddingValues(bottom = 8.dp)) {
                        // Each row uses feedItem.key as its list key, so keys must be unique
                        // within items or LazyColumn throws; scroll position and row state follow
                        // the key across reorders.
                        items.forEach { feedItem ->
                            item(key = feedItem.key) {
                                MainFeedRow(
                                    item = feedItem, 
                                    onClick = { if (editMode) vm.toggleSelected(feedItem.key) else onItemClick(feedItem.kind, feedItem.id) }, 
                                    isSelected = feedItem.key in selectedKeys,
                                    showCheckbox = editMode,
                                    wide = wide
                                )
                                HorizontalDivider()
                            }
                        }
                    }
                    // The scrollbar shares listState with the list, so it tracks the same scroll
                    // position; it is aligned to the end edge on top of the rows.
                    VerticalScrollbar(Modifier.align(Alignment.CenterEnd).fillMaxHeight(), listState)
                }
            }
        }
    }
}

@Composable
private fun MainFeedRow(
    item: MainFeedItem, 
    onClick: () -> Unit, 
    isSelected: Boolean = false,
    showCheckbox: Boolean = false,
    wide: Boolean = false
) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 8.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.Top
    ) {
        if (showCheckbox) {
            // The checkbox routes to the same onClick as the row, so tapping either toggles
            // selection once; the checked state comes only from selectedKeys.
            Checkbox(checked = isSelected, onCheckedChange = { onClick() })
        }
        FeedIcon(kind = item.kind, wide = wide)
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = item.title,
                    modifier = Modifier.weight(1f, fill = false),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1, style = MaterialTheme.typography.titleMedium
                )
                if (item.isUnread) UnreadDot(Modifier.padding(start = 8.dp))
            }
            val timeText = item.timestamp.toRelativeTimeString()
            Text(
                text = if (item.preview.isBlank()) timeText
                else stringResource(Res.string.main_feed_row_meta, timeText, item.preview),
                overflow = TextOverflow.Ellipsis, maxLines = 1,
                style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            // The badge shows only for positive counts; zero or negative counts show nothing.
            if (item.unreadReplyCount > 0) {
                NewCountBadge(count = item.unreadReplyCount, modifier = Modifier.padding(top = 4.dp))
            }
        }
    }
}

@Composable
private fun FeedIcon(kind: MainFeedKind, wide: Boolean) {
    // Messages and artwork kinds share this box size so row text lines up across kinds; the
    // message vector is fixed at 32 dp and centred inside it.
    val size = mainScreenIconSize(wide)
    // Messages use a vector icon; the other kinds use drawable artwork.
    if (kind == MainFeedKind.MESSAGE) {
        Box(modifier = Modifier.size(size), contentAlignment = Alignment.Center) {
            Icon(imageVector = AppIcons.email, contentDescription = stringResource(Res.string.cd_feed_message), modifier = Modifier.size(32.dp), tint = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        return
    }

    val (drawable, description) = when (kind) {
        MainFeedKind.ANNOUNCEMENT -> Res.drawable.main_icon_announcements to Res.string.cd_main_icon_announcements
        MainFeedKind.DISCUSSION -> Res.drawable.main_icon_discussions to Res.string.cd_main_icon_discussions
        MainFeedKind.GROUP -> Res.drawable.main_icon_groups to Res.string.cd_main_icon_groups
        MainFeedKind.HELP -> Res.drawable.main_icon_help to Res.string.cd_main_icon_help
        // MESSAGE already returned above; this branch only keeps the when exhaustive so the
        // destructuring has a value for every kind.
        MainFeedKind.MESSAGE -> return
    }

    Image(
        painter = painterResource(drawable),
        contentDescription = stringResource(description),
        modifier = Modifier.size(size).clip(RoundedCornerShape(8.dp)),
        contentScale = ContentScale.Crop
    )
}

@Composable
private fun NewCountBadge(count: Int, modifier: Modifier = Modifier) {
    // Error-container colours make new-reply counts stand out from the muted meta line.
    Surface(modifier = modifier, color = MaterialTheme.colorScheme.errorContainer, shape = MaterialTheme.shapes.extraSmall) {
        Text(text = stringResource(Res.string.main_feed_new_count, count), color = MaterialTheme.colorScheme.onErrorContainer, style = MaterialTheme.typography.labelSmall, modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp))
    }
}
