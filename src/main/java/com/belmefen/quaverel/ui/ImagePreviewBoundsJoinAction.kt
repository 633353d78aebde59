/*
 * Turns reported bounds into a preview of the captured group's image and stores it in shared
 * state.
 */
package com.belmefen.quaverel.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect

import com.belmefen.quaverel.model.Group

internal class ImagePreviewBoundsJoinAction(
    private val group: Group,
    private val groupImagePreview: MutableState<GroupImagePreview?>,
) : (Rect) -> Unit {
    override fun invoke(bounds: Rect) {
        // Replaces the previous preview, even one for another group.
        groupImagePreview.value = GroupImagePreview(group.imageUrl, bounds)
    }
}
