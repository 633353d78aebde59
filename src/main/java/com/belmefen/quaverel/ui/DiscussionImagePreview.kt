/*
 * Pairs an image URL with its on-screen bounds for previewing.
 */
package com.belmefen.quaverel.ui

import androidx.compose.ui.geometry.Rect

internal data class DiscussionImagePreview(
    val imageUrl: String,
    val bounds: Rect
)
