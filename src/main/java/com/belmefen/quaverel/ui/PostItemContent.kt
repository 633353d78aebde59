/*
 * Board-list counterpart of the archived item content: it draws the HelpPost at the index with a
 * divider. Clicking selects that post in HelpBoardViewModel through SelectPostAction.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.belmefen.quaverel.model.HelpPost
import com.belmefen.quaverel.viewmodel.HelpBoardViewModel

/** Composable item factory for the board `LazyColumn`. Renders one [HelpPostSummary] (with divider) per item. */
class PostItemContent(
    private val items: List<Any?>,
    private val helpBoardVm: HelpBoardViewModel,
    private val posterNames: State<Map<String, String>>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // This cast throws ClassCastException if items contains anything other than HelpPost
        // values.
        val it: HelpPost = items[index] as HelpPost
        // The action is keyed on both the view model and the post, so a change to either gives a
        // fresh action.
        HelpPostSummary(
            post = it,
            posterName = posterNames.value[it.createdBy] ?: "",
            modifier = Modifier.clickable(onClick = remember(helpBoardVm, it) { SelectPostAction(helpBoardVm, it) }),
        )
        HorizontalDivider()
    }
}
