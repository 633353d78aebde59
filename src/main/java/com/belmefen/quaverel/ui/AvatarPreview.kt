/*
 * Pairs an avatar photo URL with the Rect bounds used for previewing it.
 */
package com.belmefen.quaverel.ui

import androidx.compose.ui.geometry.Rect

internal data class AvatarPreview(
    val photoUrl: String,
    val bounds: Rect
)
