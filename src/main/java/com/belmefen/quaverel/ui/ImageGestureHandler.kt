/*
 * Pointer input handler that turns pinch and drag gestures on an image into scale and offset
 * values held in shared Compose states. On each gesture change it reads the current values,
 * applies the change and clamps the result, so the states always hold values within range.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

class ImageGestureHandler(
    private val editImageScaleState: MutableState<Float>,
    private val editImageOffsetXState: MutableState<Float>,
    private val containerWidthState: MutableState<Float>,
    private val editImageOffsetYState: MutableState<Float>,
    private val containerHeightState: MutableState<Float>
) : PointerInputEventHandler {
    /**
     * detectTransformGestures calls the lambda on each gesture change, with pan in pixels and zoom
     * as a factor. Scale is multiplied by zoom and clamped to 1..5, so zoom 2 at scale 3 gives 5.
     */
    override suspend fun PointerInputScope.invoke() {
        // Offsets are kept as fractions of the container size
        detectTransformGestures { _, pan, zoom, _ ->
            setEditImageScale(editImageScaleState, (getEditImageScale(editImageScaleState) * zoom).coerceIn(1f, 5f))
            // Pan in pixels is divided by the container width to get a fraction, and dragging
            // right lowers the offset; offset 0.5, pan.x 100 and width 400 give 0.25.
            setEditImageOffsetX(editImageOffsetXState, (getEditImageOffsetX(editImageOffsetXState) - pan.x / getContainerWidth(containerWidthState)).coerceIn(0f, 1f))
            // Works like the X offset but divides by container height, so dragging down lowers the
            // offset.
            setEditImageOffsetY(editImageOffsetYState, (getEditImageOffsetY(editImageOffsetYState) - pan.y / getContainerHeight(containerHeightState)).coerceIn(0f, 1f))
        }
    }
}
