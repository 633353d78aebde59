/*
 * Builds the signed-in home screen: a scaffold whose top bar gets the profile, unread-message and
 * menu callbacks, above a column holding an optional header banner, the feed-style tabs and the
 * dashboard tiles. One remembered flag, navigating, is shared by every navigation path in the
 * body. The banner, the directory tile and any tile navigation each set it before calling the
 * caller's action. While it is true, the tiles receive isLoading and a centred progress indicator
 * covers them.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.belmefen.quaverel.model.UserRole
import com.belmefen.quaverel.ui.components.HomeHeaderBanner
import com.belmefen.quaverel.ui.components.HomeStyleTabs
import com.belmefen.quaverel.ui.components.HomeTopBar
import com.belmefen.quaverel.ui.components.shouldShowHeaderBanner
import com.belmefen.quaverel.viewmodel.MainNavigation

@Composable
fun MainScreen(
    role: UserRole,
    displayName: String,
    hasUnseenAnnouncements: Boolean,
    hasUnseenDiscussions: Boolean = false,
    hasUnreadMessages: Boolean = false,
    hasUnreadNewsletter: Boolean = false,
    hasUnreadHelpPosts: Boolean = false,
    hasUnreadGroups: Boolean = false,
    photoUrl: String? = "",
    useMainFeed: Boolean = false,
    onSetUseMainFeed: ((Boolean) -> Unit)? = {},
    onNavigate: (MainNavigation) -> Unit,
    onLogout: () -> Unit,
    onAdmin: (() -> Unit)? = null,
    onDirectory: (() -> Unit)? = null,
    onAbout: (() -> Unit)? = null,
    onSettings: (() -> Unit)? = null,
    onHelp: (() -> Unit)? = null,
    onSaveAvatar: ((ByteArray) -> Unit)? = null,
) {
    // Remembered across recompositions and only ever assigned true here, so once a navigation
    // starts the loading state persists until this composable leaves composition.
    var navigating by remember { mutableStateOf(false) }
    // Any role other than USER counts as a member role, so every other enum value unlocks the
    // member tiles.
    val isMemberRole = role != com.belmefen.quaverel.model.UserRole.USER
    // Only the top-bar callbacks go to HomeTopBar; a null photoUrl is turned into an empty string
    // first.
    Scaffold(topBar = {
        HomeTopBar(
            role = role,
            displayName = displayName,
            photoUrl = photoUrl.orEmpty(),
            hasUnreadMessages = hasUnreadMessages,
            onNavigate = onNavigate,
            onLogout = onLogout,
            onAdmin = onAdmin,
            onAbout = onAbout,
            onSettings = onSettings,
            onHelp = onHelp,
            onSaveAvatar = onSaveAvatar,
        )
    }) { padding ->
        // BoxWithConstraints so the banner decision can use the available width and height.
        BoxWithConstraints(modifier = Modifier
            .fillMaxSize()
            .padding(padding)) {
            // maxWidth and maxHeight are measured after the scaffold padding, so the banner
            // decision sees only the space left below the top bar.
            val showBanner = shouldShowHeaderBanner(maxWidth, maxHeight)
            Column(modifier = Modifier.fillMaxSize()) {
                if (showBanner) {
                    // The flag is set before onNavigate, so the spinner is requested even if the
                    // navigation callback runs synchronously.
                    HomeHeaderBanner {
                        navigating = true
                        onNavigate(MainNavigation.Scla)
                    }
                }
                // HomeStyleTabs takes a non-null callback, so a null onSetUseMainFeed becomes a
                // no-op and tab taps are then ignored.
                HomeStyleTabs(
                    useMainFeed = useMainFeed,
                    onSetUseMainFeed = onSetUseMainFeed ?: {},
                )
                // The dashboard tiles take the remaining height below the tabs.
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f), contentAlignment = Alignment.TopStart) {
                    // Wraps the directory action so it also raises the spinner. A null onDirectory
                    // stays null, so HomeTiles still receives null rather than a no-op.
                    val onDirectoryWithSpinner: (() -> Unit)? = onDirectory?.let { directoryAction ->
                        {
                            // The flag is set first, then the caller's directory action runs.
                            navigating = true; directoryAction()
                        }
                    }
                    // Every tile navigation goes through the wrapper lambda, so each target, not
                    // only the directory, raises the loading state before the caller's onNavigate
                    // runs.
                    HomeTiles(
                        isMemberRole = isMemberRole,
                        isLoading = navigating,
                        hasUnreadNewsletter = hasUnreadNewsletter,
                        hasUnseenAnnouncements = hasUnseenAnnouncements,
                        hasUnseenDiscussions = hasUnseenDiscussions,
                        hasUnreadGroups = hasUnreadGroups,
                        hasUnreadHelpPosts = hasUnreadHelpPosts,
                        onDirectory = onDirectoryWithSpinner,
                        onNavigate = { target ->
                            navigating = true; onNavigate(target)
                        },
                        modifier = Modifier.fillMaxSize()
                    )
                    // Drawn after HomeTiles in the same Box, so the indicator is placed on top of
                    // the tiles and centred over them.
                    if (navigating) {
                        // Fills the same area as the tiles so that Alignment.Center places the
                        // indicator in the middle of the tile area rather than the whole screen.
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            CircularProgressIndicator()
                        }
                    }
                }
            }
        }
    }
}
