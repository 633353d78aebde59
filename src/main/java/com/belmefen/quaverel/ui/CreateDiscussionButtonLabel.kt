/*
 * Emits a plus icon followed by the localized new-discussion text, with no layout of its own, so
 * the caller's button content arranges the two side by side.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.new_discussion
import org.jetbrains.compose.resources.stringResource

/** The label of the new-discussion button: a plus and the button text. */
@Composable
internal fun CreateDiscussionButtonLabel() {
    // The icon has no content description, because the text next to it already names the action.
    Icon(Icons.Default.Add, contentDescription = null)
    // The 8 dp start padding puts a gap between the icon and the text.
    Text(stringResource(Res.string.new_discussion), modifier = Modifier.padding(start = 8.dp))
}
