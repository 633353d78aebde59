/*
 * Renders a scrollable screen with two sections of help posts, active and archived, fed by state
 * flows from a ManageHelpPostsViewModel built from the help board's posts and a UserProvider. The
 * flows are collected with lifecycle awareness into one LazyColumn of keyed header, empty-state
 * and post items, with a scrollbar bound to the same list state. Two dialogs are drawn after the
 * Scaffold: one for the archived post held in local state, one for the view model's error, which
 * is cleared through clearError. HelpPostSummary draws a single post, and the two LazyListScope
 * extensions each add one keyed text item.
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.error_message
import quaverel.composeapp.generated.resources.error_title
import quaverel.composeapp.generated.resources.help_board_post_meta
import quaverel.composeapp.generated.resources.manage_help_posts_active_section
import quaverel.composeapp.generated.resources.manage_help_posts_archived_none
import quaverel.composeapp.generated.resources.manage_help_posts_archived_section
import quaverel.composeapp.generated.resources.manage_help_posts_none
import quaverel.composeapp.generated.resources.manage_help_posts_title
import quaverel.composeapp.generated.resources.ok
import com.belmefen.quaverel.model.ArchivedHelpPost
import com.belmefen.quaverel.model.HelpPost
import com.belmefen.quaverel.ui.components.AppTopBar
import com.belmefen.quaverel.ui.components.VerticalScrollbar
import com.belmefen.quaverel.ui.dialogs.ArchivedHelpPostDialog
import com.belmefen.quaverel.ui.dialogs.ConfirmDialog
import com.belmefen.quaverel.viewmodel.HelpBoardViewModel
import com.belmefen.quaverel.viewmodel.ManageHelpPostsViewModel
import com.belmefen.quaverel.viewmodel.UserProvider
import com.belmefen.shared.core.toDisplayDateTimeString
import org.jetbrains.compose.resources.stringResource

/**
 * Screen entry point; the view model defaults to one created from helpBoardVm.posts and
 * userProvider, so callers normally pass only navigation callbacks and those two dependencies.
 */
@Composable
fun ManageHelpPostsScreen(
    onBack: () -> Unit,
    onLogout: () -> Unit,
    onAbout: (() -> Unit)? = null,
    onSettings: (() -> Unit)? = null,
    onHelp: (() -> Unit)? = null,
    userProvider: UserProvider,
    helpBoardVm: HelpBoardViewModel,
    vm: ManageHelpPostsViewModel = viewModel { ManageHelpPostsViewModel(helpBoardVm.posts, userProvider) },
) {
    val activePosts by vm.activePosts.collectAsStateWithLifecycle()
    val archivedPosts by vm.archivedPosts.collectAsStateWithLifecycle()
    val isLoadingArchive by vm.isLoadingArchive.collectAsStateWithLifecycle()
    // Kept as a State object rather than unwrapped with by, so the whole holder can be passed to
    // ArchivedItemContent and its current map read through value where needed.
    val posterNames = vm.posterNames.collectAsStateWithLifecycle()
    val error by vm.error.collectAsStateWithLifecycle()
    val listState = rememberLazyListState()
    // Holds the archived post whose dialog is open; null means no dialog is shown.
    val viewingArchived = remember { mutableStateOf<ArchivedHelpPost?>(null) }

    // Strings are resolved here because stringResource is composable while the LazyColumn content
    // lambda is a plain LazyListScope builder where it cannot be called; the counts make the
    // headers track list sizes.
    val activeHeader = stringResource(Res.string.manage_help_posts_active_section, activePosts.size)
    val activeEmpty = stringResource(Res.string.manage_help_posts_none)
    val archivedHeader = stringResource(Res.string.manage_help_posts_archived_section, archivedPosts.size)
    val archivedEmpty = stringResource(Res.string.manage_help_posts_archived_none)

    Scaffold(
        topBar = {
            AppTopBar(
                title = { Text(stringResource(Res.string.manage_help_posts_title)) },
                onBack = onBack,
                onLogout = onLogout,
                onAbout = onAbout,
                onSettings = onSettings,
                onHelp = onHelp
            )
        }
    ) { padding ->
        Box(modifier = Modifier.fillMaxSize().padding(padding)) {
            LazyColumn(
                modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
                state = listState,
            ) {
                // Header and empty-state items get fixed string keys so they keep their identity
                // as posts are added or removed around them.
                sectionHeader("header-active", activeHeader)
                if (activePosts.isEmpty()) {
                    sectionEmpty("empty-active", activeEmpty)
                }
                // Lazy list keys must be unique across the whole list, so the prefix keeps a post
                // id present in both sections apart, for example id 7 becomes active-7 here and
                // archived-7 below.
                items(activePosts, key = { "active-${it.id}" }) { post ->
                    HelpPostSummary(
                        post = post,
                        posterName = posterNames.value[post.createdBy].orEmpty(),
                    )
                }

                sectionHeader("header-archived", archivedHeader)
                // While the archive loads, a spinner replaces the empty message so an unfinished
                // load is not reported as having no archived posts.
                if (isLoadingArchive) {
                    item(key = "archive-loading") {
                        CircularProgressIndicator()
                    }
                } else if (archivedPosts.isEmpty()) {
                    sectionEmpty("empty-archived", archivedEmpty)
                }
                // Archived posts are laid out by index, and the key is read from the post at that
                // index with the same prefix scheme as the active section.
                items(archivedPosts.size, key = { "archived-${archivedPosts[it].post.id}" }) {
                    ArchivedItemContent(archivedPosts, posterNames, viewingArchived)(this, it)
                }
            }

            VerticalScrollbar(
                modifier = Modifier.align(Alignment.CenterEnd).fillMaxHeight(),
                lazyListState = listState,
            )
        }
    }

    // Closing the dialog resets viewingArchived to null, which removes it on the next
    // recomposition.
    viewingArchived.value?.let { post ->
        ArchivedHelpPostDialog(post, posterNames.value) { viewingArchived.value = null }
    }

    // Confirm and dismiss both call clearError, so the dialog stays until the view model's error
    // returns to null.
    error?.let { msg ->
        ConfirmDialog(
            message = stringResource(Res.string.error_message, msg),
            onConfirm = { vm.clearError() },
            confirmText = stringResource(Res.string.ok),
            onDismiss = { vm.clearError() },
            title = stringResource(Res.string.error_title)
        )
    }
}

/**
 * Draws one post as a column of title with type badge, category badge, optional description,
 * poster and creation time, and an optional archived-at line that this screen's active list never
 * passes.
 */
@Composable
internal fun HelpPostSummary(
    post: HelpPost,
    posterName: String,
    modifier: Modifier = Modifier,
    archivedAtLabel: String? = null,
) {
    Column(
        modifier = modifier.fillMaxWidth().padding(vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1f lets the title take the row's remaining width, keeping the type badge at
            // the right edge.
            Text(
                text = post.title,
                style = MaterialTheme.typography.titleSmall,
                modifier = Modifier.weight(1f),
            )
            HelpTypeBadge(post.type)
        }
        HelpCategoryBadge(post.category)
        // Blank descriptions are skipped entirely; others are capped at two lines with an ellipsis
        // to keep list rows short.
        if (post.description.isNotBlank()) {
            Text(
                text = post.description,
                style = MaterialTheme.typography.bodySmall,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // The meta line fills help_board_post_meta with the poster name and the formatted creation
        // time, in that order.
        Text(
            text = stringResource(
                Res.string.help_board_post_meta,
                posterName,
                toDisplayDateTimeString(post.createdAt)
            ),
            style = MaterialTheme.typography.labelSmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        if (archivedAtLabel != null) {
            Text(
                text = archivedAtLabel,
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}

/**
 * Adds a single keyed, full-width title item in the primary colour, used to open each section.
 */
private fun LazyListScope.sectionHeader(key: String, text: String) {
    item(key = key) {
        Text(
            text = text,
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.colorScheme.primary,
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp, bottom = 8.dp)
        )
    }
}

/**
 * Adds a single keyed muted message item shown when a section has nothing to list.
 */
private fun LazyListScope.sectionEmpty(key: String, text: String) {
    item(key = key) {
        Text(
            text = text,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            modifier = Modifier.padding(vertical = 8.dp)
        )
    }
}
