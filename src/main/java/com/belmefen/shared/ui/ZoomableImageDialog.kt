/*
 * Shows caller-drawn content in a full-window dialog where it can be zoomed and panned. Scale and
 * offset live in remembered state. Gestures and scroll events on the dark backdrop update them,
 * and a graphics layer applies them to the modifier handed to content. Layout size comes from a
 * known image size fitted to the window constraints, and content may report that size later
 * through the callback it receives.
 */
package com.belmefen.shared.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.onPointerEvent
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * Zoom never goes below the fitted size, and reaching it snaps the offset back to centre.
 */
private const val MIN_SCALE = 1f
private const val MAX_SCALE = 5f

/**
 * A full-window dialog showing the image that [content] draws with the modifier it is given.
 * Dragging pans, pinching or the mouse wheel zooms. The image is fitted to the window from
 * [imageSize], or from the size [content] reports once it knows it; until then it fills the window.
 */
@Composable
fun ZoomableImageDialog(
    onDismiss: () -> Unit,
    closeContentDescription: String,
    imageSize: Size = Size.Unspecified,
    content: @Composable (modifier: Modifier, onImageSize: (Size) -> Unit) -> Unit,
) {
    // Keyed on imageSize, so a new value from the caller replaces any size that content reported
    // earlier.
    var knownSize by remember(imageSize) { mutableStateOf(imageSize) }
    // Not keyed, so zoom and pan survive an imageSize change while the dialog stays composed.
    var scale by remember { mutableFloatStateOf(1f) }
    var offset by remember { mutableStateOf(Offset.Zero) }
    // Remembered with the same key, so content gets a stable lambda. Calling it writes knownSize
    // and refits the box.
    val onImageSize = remember(imageSize) { { size: Size -> knownSize = size } }

    // Turning off the platform default width lets the dialog span the whole window.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        BoxWithConstraints(
            Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.9f))
                .pointerInput(Unit) {
                    // Keyed on Unit, so the detector starts only once, yet it still sees the
                    // current scale and offset through their state objects. Zoom multiplies: 4.8
                    // times 1.1 is 5.28, clamped to 5.
                    detectTransformGestures { _, pan, zoom, _ ->
                        scale = (scale * zoom).coerceIn(MIN_SCALE, MAX_SCALE)
                        // Checked after clamping, so a pinch that ends at 1x also clears the pan.
                        offset = if (scale == MIN_SCALE) Offset.Zero else offset + pan
                    }
                }
                .onPointerEvent(PointerEventType.Scroll) { event ->
                    val dy = event.changes.first().scrollDelta.y
                    // Each step up multiplies by 1.1 and each step down divides by it: 1 becomes
                    // 1.1, then 1.21.
                    scale = (scale * if (dy < 0) 1.1f else 1 / 1.1f).coerceIn(MIN_SCALE, MAX_SCALE)
                    // The wheel never pans; it only clears the offset at 1x.
                    if (scale == MIN_SCALE) offset = Offset.Zero
                },
            contentAlignment = Alignment.Center,
        ) {
            val size = knownSize
            // An unspecified, zero or negative size falls back to filling the window.
            val fitted = if (size.isSpecified && size.width > 0f && size.height > 0f) {
                // Shown at its natural size, shrunk to fit the window when larger.
                val density = LocalDensity.current
                // Constraints are in pixels, so the size is read as pixels too. A 1000x800 window
                // with a 2000x1000 image gives fit 0.5, which is a 1000x500 box.
                val fit = minOf(1f, constraints.maxWidth / size.width, constraints.maxHeight / size.height)
                with(density) { Modifier.size((size.width * fit).toDp(), (size.height * fit).toDp()) }
            } else {
                Modifier.fillMaxSize()
            }
            content(
                fitted.graphicsLayer {
                    scaleX = scale
                    scaleY = scale
                    translationX = offset.x
                    translationY = offset.y
                },
                onImageSize,
            )
            // Placed after content so it draws above the zoomed image.
            IconButton(
                onClick = onDismiss,
                modifier = Modifier.align(Alignment.TopEnd).padding(8.dp),
                colors = IconButtonDefaults.iconButtonColors(contentColor = Color.White),
            ) {
                Icon(Icons.Default.Close, contentDescription = closeContentDescription)
            }
        }
    }
}
