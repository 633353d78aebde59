/*
 * Callback that stores the given image string in the shared preview state through setPreviewImage.
 */
package com.belmefen.quaverel.ui

import androidx.compose.runtime.MutableState

class PreviewImageHandler(
    private val previewImageState: MutableState<Any?>
) : (String) -> Unit {
    override fun invoke(image: String) {
        setPreviewImage(previewImageState, image)
    }
}
