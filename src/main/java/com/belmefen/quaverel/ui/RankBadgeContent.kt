/*
 * Formats a rank badge label. rankTitleRes maps the level to a string resource, and its text is
 * put with the points into the rank_chip_label format.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belmefen.quaverel.model.RankLevel
import org.jetbrains.compose.resources.stringResource
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.rank_chip_label

/** Text of a user's rank badge: the rank title and the points behind it. */
@Composable
internal fun RankBadgeContent(level: RankLevel, points: Int) {
    // The text carries only a small padding of its own; any background or shape around it comes
    // from the caller.
    Text(
        text = stringResource(Res.string.rank_chip_label, stringResource(rankTitleRes(level)), points),
        modifier = Modifier.padding(horizontal = 4.dp, vertical = 1.dp),
        style = MaterialTheme.typography.labelSmall,
    )
}
