/*
 * Builds the home dashboard as an adaptive grid of cards from a fixed list of tile descriptions.
 * Each tile carries its icon, title, description, unread flag, whether it needs a member role, and
 * an optional click action. The grid turns these into cards and decides per card whether it can be
 * tapped. Five tiles navigate through onNavigate with a MainNavigation target, while the directory
 * tile uses the separately passed onDirectory.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.announcements
import quaverel.composeapp.generated.resources.cd_main_icon_announcements
import quaverel.composeapp.generated.resources.cd_main_icon_directory
import quaverel.composeapp.generated.resources.cd_main_icon_discussions
import quaverel.composeapp.generated.resources.cd_main_icon_groups
import quaverel.composeapp.generated.resources.cd_main_icon_help
import quaverel.composeapp.generated.resources.cd_main_icon_newsletters
import quaverel.composeapp.generated.resources.directory
import quaverel.composeapp.generated.resources.discussions
import quaverel.composeapp.generated.resources.groups
import quaverel.composeapp.generated.resources.help_board
import quaverel.composeapp.generated.resources.main_icon_announcements
import quaverel.composeapp.generated.resources.main_icon_directory
import quaverel.composeapp.generated.resources.main_icon_discussions
import quaverel.composeapp.generated.resources.main_icon_groups
import quaverel.composeapp.generated.resources.main_icon_help
import quaverel.composeapp.generated.resources.main_icon_newsletters
import quaverel.composeapp.generated.resources.newsletter
import quaverel.composeapp.generated.resources.theme2_card_announcements_desc
import quaverel.composeapp.generated.resources.theme2_card_directory_desc
import quaverel.composeapp.generated.resources.theme2_card_discussions_desc
import quaverel.composeapp.generated.resources.theme2_card_groups_desc
import quaverel.composeapp.generated.resources.theme2_card_help_desc
import quaverel.composeapp.generated.resources.theme2_card_newsletter_desc
import com.belmefen.quaverel.ui.components.BadgeSize
import com.belmefen.quaverel.viewmodel.MainNavigation
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * Describes one card. A null onClick leaves the card disabled, and membersOnly disables it for
 * non-member roles.
 */
private class HomeTile(
    val icon: DrawableResource,
    val iconDescription: StringResource,
    val title: StringResource,
    val description: StringResource,
    val unread: Boolean,
    val membersOnly: Boolean,
    val onClick: (() -> Unit)?,
)

/**
 * The home dashboard: one tile per area, with an unread dot. Members reach every tile; an account
 * still waiting for approval reaches announcements and the newsletter. Taps are off while [isLoading].
 */
@Composable
fun HomeTiles(
    isMemberRole: Boolean,
    isLoading: Boolean,
    hasUnreadNewsletter: Boolean,
    hasUnseenAnnouncements: Boolean,
    hasUnseenDiscussions: Boolean,
    hasUnreadGroups: Boolean,
    hasUnreadHelpPosts: Boolean,
    onDirectory: (() -> Unit)?,
    onNavigate: (MainNavigation) -> Unit,
    modifier: Modifier = Modifier,
) {
    /**
     * Rebuilt on each composition, and list order is grid order. The positional arguments are
     * icon, icon description, title, description, unread and membersOnly, with the trailing lambda
     * as onClick. The directory tile is never unread and its click is onDirectory, so a null
     * onDirectory disables it for every role.
     */
    val tiles = listOf(
        HomeTile(Res.drawable.main_icon_announcements, Res.string.cd_main_icon_announcements, Res.string.announcements,
            Res.string.theme2_card_announcements_desc, hasUnseenAnnouncements, false) { onNavigate(MainNavigation.Announcements) },
        HomeTile(Res.drawable.main_icon_discussions, Res.string.cd_main_icon_discussions, Res.string.discussions,
            Res.string.theme2_card_discussions_desc, hasUnseenDiscussions, true) { onNavigate(MainNavigation.Discussions) },
        HomeTile(Res.drawable.main_icon_groups, Res.string.cd_main_icon_groups, Res.string.groups,
            Res.string.theme2_card_groups_desc, hasUnreadGroups, true) { onNavigate(MainNavigation.Groups) },
        HomeTile(Res.drawable.main_icon_help, Res.string.cd_main_icon_help, Res.string.help_board,
            Res.string.theme2_card_help_desc, hasUnreadHelpPosts, true) { onNavigate(MainNavigation.HelpBoard) },
        HomeTile(Res.drawable.main_icon_newsletters, Res.string.cd_main_icon_newsletters, Res.string.newsletter,
            Res.string.theme2_card_newsletter_desc, hasUnreadNewsletter, false) { onNavigate(MainNavigation.Newsletter) },
        HomeTile(Res.drawable.main_icon_directory, Res.string.cd_main_icon_directory, Res.string.directory,
            Res.string.theme2_card_directory_desc, false, true, onDirectory),
    )
    /**
     * Adaptive columns fit as many cells of at least 150 dp as the width allows. Example: a 360 dp
     * grid minus 32 dp of content padding leaves 328 dp. (328 + 12) / (150 + 12) rounds down to 2,
     * giving 2 columns about 158 dp wide.
     */
    LazyVerticalGrid(
        columns = GridCells.Adaptive(minSize = 150.dp),
        modifier = modifier,
        contentPadding = PaddingValues(16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        items(tiles) { tile ->
            val onClick = tile.onClick
            // A card is tappable only when it has an action, nothing is loading, and the role is a
            // member role or the tile is open to all. Example: a non-member with isLoading false
            // gets announcements enabled and discussions disabled. With isLoading true, every card
            // is disabled.
            Card(
                onClick = { onClick?.invoke() },
                enabled = onClick != null && !isLoading && (isMemberRole || !tile.membersOnly),
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    // The badge is drawn, at BadgeSize, only for unread tiles. It does not affect
                    // whether the card is enabled.
                    BadgedBox(badge = { if (tile.unread) Badge(modifier = Modifier.size(BadgeSize)) }) {
                        Image(painterResource(tile.icon), stringResource(tile.iconDescription), Modifier.size(56.dp))
                    }
                    Text(stringResource(tile.title), style = MaterialTheme.typography.titleMedium)
                    // textAlign centres the lines of a wrapped description; the Column's alignment
                    // only centres the text block as a whole.
                    Text(
                        stringResource(tile.description),
                        style = MaterialTheme.typography.bodySmall,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }
}
