/*
 * Acts as the per-index content lambda for a lazy list of archived posts. For each index it reads
 * an ArchivedHelpPost from items, looks up the poster's name in the shared posterNames state, and
 * draws a summary followed by a divider. Clicking stores that post in viewingArchived through
 * ViewArchivedAction.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.manage_help_posts_archived_at
import com.belmefen.quaverel.model.ArchivedHelpPost
import com.belmefen.shared.core.toDisplayDateTimeString
import org.jetbrains.compose.resources.stringResource

/** Composable item factory for the archived `LazyColumn`. Renders one [HelpPostSummary] (with archived-at subtitle, divider) per item. */
class ArchivedItemContent(
    private val items: List<Any?>,
    private val posterNames: State<Map<String, String>>,
    private val viewingArchived: MutableState<ArchivedHelpPost?>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // items must hold only ArchivedHelpPost values; any other element makes this cast throw
        // ClassCastException.
        val archived: ArchivedHelpPost = items[index] as ArchivedHelpPost
        // Reading posterNames.value here makes the item recompose when the name map changes, and
        // an unknown author shows an empty name. The click action is remembered per archived post,
        // so one instance is reused until the item changes.
        HelpPostSummary(
            post = archived.post,
            posterName = posterNames.value[archived.post.createdBy] ?: "",
            modifier = Modifier.clickable(onClick = remember(archived) { ViewArchivedAction(archived, viewingArchived) }),
            archivedAtLabel = stringResource(Res.string.manage_help_posts_archived_at, toDisplayDateTimeString(archived.archivedAt)),
        )
        HorizontalDivider()
    }
}
