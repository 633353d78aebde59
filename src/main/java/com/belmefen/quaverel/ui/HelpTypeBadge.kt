/*
 * Renders a small rounded label for a help post's type, picking both colours and the text from a
 * single REQUEST check. Every type other than REQUEST is shown with the offering text.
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
import quaverel.composeapp.generated.resources.help_board_type_offering
import quaverel.composeapp.generated.resources.help_board_type_request
import com.belmefen.quaverel.model.HelpPostType
import org.jetbrains.compose.resources.stringResource

/** Small label naming a help post's type; requests use the tertiary colours, offers the primary. */
@Composable
fun HelpTypeBadge(type: HelpPostType) {
    // Computed once, so the background, the content colour and the text always come from the same
    // branch.
    val request = type == HelpPostType.REQUEST
    Surface(
        color = if (request) MaterialTheme.colorScheme.tertiaryContainer else MaterialTheme.colorScheme.primaryContainer,
        contentColor = if (request) MaterialTheme.colorScheme.onTertiaryContainer else MaterialTheme.colorScheme.onPrimaryContainer,
        shape = MaterialTheme.shapes.extraSmall,
    ) {
        // Uses the same padding, text style and shape as HelpCategoryBadge.
        Text(
            text = stringResource(if (request) Res.string.help_board_type_request else Res.string.help_board_type_offering),
            style = MaterialTheme.typography.labelSmall,
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
        )
    }
}
