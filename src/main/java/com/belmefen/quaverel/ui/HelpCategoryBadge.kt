/*
 * Renders a small rounded label in the secondary container colours for a help post's category. Any
 * category other than ITEM gets the service text, so only ITEM has a label of its own.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.help_board_category_item
import quaverel.composeapp.generated.resources.help_board_category_service
import com.belmefen.quaverel.model.HelpCategory
import org.jetbrains.compose.resources.stringResource

/** Small label naming a help post's category. */
@Composable
fun HelpCategoryBadge(category: HelpCategory) {
    // The Surface supplies the background, content colour and shape, while the Text's padding sets
    // how far the badge extends around the words.
    Surface(
        color = MaterialTheme.colorScheme.secondaryContainer,
        contentColor = MaterialTheme.colorScheme.onSecondaryContainer,
        shape = MaterialTheme.shapes.extraSmall,
    ) {
        Text(
            text = stringResource(if (category == HelpCategory.ITEM) Res.string.help_board_category_item else Res.string.help_board_category_service),
            style = MaterialTheme.typography.labelSmall,
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
        )
    }
}
