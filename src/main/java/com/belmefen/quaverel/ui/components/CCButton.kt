/*
 * An outlined button whose inner row fills the button's width and places the icon, then the label,
 * 12dp apart and vertically centred, starting from the left edge.
 */
package com.belmefen.quaverel.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/** A wide outlined button with a leading icon, as the settings list uses. */
@Composable
fun CCButton(icon: ImageVector, text: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // The button's width comes from the caller's modifier; the inner row fills whatever width the
    // button gets.
    OutlinedButton(onClick = onClick, modifier = modifier) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon has no content description, so only the text beside it is read out.
            Icon(icon, contentDescription = null)
            Text(text)
        }
    }
}
