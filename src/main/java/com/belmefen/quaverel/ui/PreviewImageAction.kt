/*
 * Stores the given preview in shared nullable state, replacing whatever preview it held before.
 */
package com.belmefen.quaverel.ui

import androidx.compose.runtime.MutableState

internal class PreviewImageAction(
    private val previewImageDelegate: MutableState<GroupImagePreview?>,
) : (GroupImagePreview) -> Unit {
    override fun invoke(it: GroupImagePreview) { previewImageDelegate.value = it }
}
