/*
 * Renders a full-width two-segment single-choice row whose selection comes entirely from
 * useMainFeed; a tap only reports the chosen Boolean through onSetUseMainFeed. The highlight moves
 * only when the caller stores that value and passes it back in.
 */
package com.belmefen.quaverel.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.home_style_home
import quaverel.composeapp.generated.resources.home_style_updates

import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

/**
 * Segmented control for the site map visual layer: [Home style][Updates style]. [useMainFeed] false = default map,
 * true = main feed (updates style).
 */
@Composable
fun HomeStyleTabs(
    useMainFeed: Boolean,
    onSetUseMainFeed: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    SingleChoiceSegmentedButtonRow(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
    ) {
        // List order fixes the segment order and the index given to itemShape: index 0 (false)
        // gets the leading shape and index 1 (true) the trailing one.
        val options: List<Pair<Boolean, StringResource>> = listOf(
            false to Res.string.home_style_home,
            true to Res.string.home_style_updates,
        )
        // The count 2 passed to itemShape must match the size of options, or the end segments get
        // the wrong rounded corners.
        options.forEachIndexed { index, (value, labelRes) ->
            SegmentedButton(
                selected = useMainFeed == value,
                onClick = { onSetUseMainFeed(value) },
                shape = SegmentedButtonDefaults.itemShape(index, 2),
                label = { Text(stringResource(labelRes)) },
            )
        }
    }
}
