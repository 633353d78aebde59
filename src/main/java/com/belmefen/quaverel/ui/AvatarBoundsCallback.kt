/*
 * Stores the user's photo URL and the reported avatar rectangle in shared preview state.
 */
package com.belmefen.quaverel.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect

import com.belmefen.quaverel.viewmodel.DirectoryListItem

internal class AvatarBoundsCallback(
    private val item: DirectoryListItem,
    private val avatarPreview: MutableState<AvatarPreview?>,
) : (Rect) -> Unit {
    override fun invoke(rect: Rect) {
        // Only UserRow items are valid here; any other subtype makes this cast throw.
        val row = item as DirectoryListItem.UserRow
        avatarPreview.value = AvatarPreview(
            row.user.photoUrl,
            rect,
        )
    }
}
