/*
 * Keeps icon choices in one place; poll is the filled Material Poll vector.
 */
package com.belmefen.shared.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Poll
import androidx.compose.ui.graphics.vector.ImageVector

object AppIcons {
    val poll: ImageVector = Icons.Default.Poll
}
