/*
 * Shows a dialog that lists every rank level with a colour swatch, title, minimum points and
 * optional unlock note, followed by the user's total points and a per-action breakdown. The
 * engagement records feed two cached values, the point total and a count per action, and both are
 * rebuilt only when the list key changes. Actions are ordered by those counts, and each is
 * labelled through actionTitleRes. The OK button and an outside dismiss both call onDismiss.
 */
package com.belmefen.quaverel.ui.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.action_select_avatar
import quaverel.composeapp.generated.resources.action_flag_item
import quaverel.composeapp.generated.resources.action_join_group
import quaverel.composeapp.generated.resources.action_add_group_comment
import quaverel.composeapp.generated.resources.action_reply_to_discussion
import quaverel.composeapp.generated.resources.action_provide_feedback
import quaverel.composeapp.generated.resources.action_create_group_post
import quaverel.composeapp.generated.resources.action_create_discussion
import quaverel.composeapp.generated.resources.action_create_group
import quaverel.composeapp.generated.resources.rank_breakdown_points
import quaverel.composeapp.generated.resources.rank_breakdown_title
import quaverel.composeapp.generated.resources.rank_breakdown_action
import quaverel.composeapp.generated.resources.rank_breakdown_calc
import com.belmefen.quaverel.model.EngagementAction
import com.belmefen.quaverel.model.EngagementRecord
import com.belmefen.quaverel.model.RankLevel
import com.belmefen.quaverel.model.totalPoints
import com.belmefen.quaverel.ui.getLevelColor
import com.belmefen.quaverel.ui.rankTitleRes
import com.belmefen.quaverel.ui.rankUnlocksRes
import com.belmefen.quaverel.ui.toColor
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

@Composable
fun EngagementLevelsDialog(engagementRecords: List<EngagementRecord>, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) { Text("OK") }
        },
        title = { Text("Rank Levels") },
        text = {
            val scrollState = rememberScrollState()

            Column(modifier = Modifier.verticalScroll(scrollState),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start)
            {

                // Levels appear in enum declaration order, not in an order computed from
                // minPoints.
                RankLevel.entries.forEach { level ->
                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The 20dp swatch plus the row's 8dp spacing makes 28dp, which is why the
                        // unlock note below is indented by 28dp to line up with the title text.
                        Box(
                            modifier = Modifier
                                .size(20.dp)
                                .background(getLevelColor(level).toColor())
                        )
                        // The weight lets the title take the free width, which pushes the points
                        // text to the end of the row.
                        Text(stringResource(rankTitleRes(level)), modifier = Modifier.weight(1f))
                        Text(stringResource(Res.string.rank_breakdown_points, level.minPoints))
                    }
                    // The unlock line is added only for levels whose resource lookup returns
                    // non-null.
                    rankUnlocksRes(level)?.let {
                        Text(
                            text = stringResource(it),
                            modifier = Modifier.padding(start = 28.dp),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
                HorizontalDivider()

                // Keyed on the record list, so the total is not recomputed on every recomposition,
                // only when the key differs from the previous one.
                val total = remember(engagementRecords) { engagementRecords.totalPoints() }
                Text(
                    stringResource(Res.string.rank_breakdown_title, total),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleSmall
                )

                // The map holds only actions that occur at least once; for example, two
                // REPLY_TO_DISCUSSION records and one FLAG_ITEM record give
                // {REPLY_TO_DISCUSSION=2, FLAG_ITEM=1}, and every other action is read as 0 below.
                val counts = remember(engagementRecords) {
                    engagementRecords.groupingBy { it.action }.eachCount()
                }
                // Most frequently performed actions first, ties broken by point value
                EngagementAction.entries
                    .sortedWith(compareByDescending<EngagementAction> { counts[it] ?: 0 }
                        .thenByDescending { it.points })
                    .forEach { action ->
                        val count = counts[action] ?: 0
                        // Every action is listed, including those never performed, so the
                        // breakdown always shows the full set of earnable points.
                        Column (modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                            Text(
                                stringResource(Res.string.rank_breakdown_action, stringResource(actionTitleRes(action)), action.points)
                            )
                            // The arguments are count, points per action and their product: 3
                            // actions worth 5 points each pass 3, 5 and 15. A zero count is drawn
                            // in the dimmer onSurfaceVariant colour.
                            Text(
                                stringResource(Res.string.rank_breakdown_calc, count, action.points, action.points * count),
                                color = if (count > 0) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.onSurfaceVariant,
                            )
                        }
                    }
            }
        }
    )
}

/**
 * As an expression body without an else branch, this when must cover every EngagementAction entry,
 * so adding an entry stops compilation until a string resource is mapped here.
 */
private fun actionTitleRes(action: EngagementAction): StringResource = when (action) {
    EngagementAction.SELECT_AVATAR -> Res.string.action_select_avatar
    EngagementAction.FLAG_ITEM -> Res.string.action_flag_item
    EngagementAction.JOIN_GROUP -> Res.string.action_join_group
    EngagementAction.ADD_GROUP_COMMENT-> Res.string.action_add_group_comment
    EngagementAction.REPLY_TO_DISCUSSION -> Res.string.action_reply_to_discussion
    EngagementAction.PROVIDE_FEEDBACK -> Res.string.action_provide_feedback
    EngagementAction.CREATE_GROUP_POST -> Res.string.action_create_group_post
    EngagementAction.CREATE_DISCUSSION  -> Res.string.action_create_discussion
    EngagementAction.CREATE_GROUP -> Res.string.action_create_group
}
