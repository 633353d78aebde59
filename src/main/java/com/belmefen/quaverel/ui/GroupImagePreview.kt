/*
 * Pairs an image URL with a Compose geometry rectangle for previewing.
 */
package com.belmefen.quaverel.ui

import androidx.compose.ui.geometry.Rect

internal data class GroupImagePreview(
    val imageUrl: String,
    val bounds: Rect,
)
