/*
 * Maps each tap on the map back into the lots' coordinate space and toggles selection of the first
 * projected lot whose ring contains that point. Scale and pan are read from state at every tap, so
 * the detector uses current values without being restarted.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import com.belmefen.quaverel.viewmodel.LotsViewModel

/** Pointer input handler that detects tap gestures and toggles lot selection. */
internal class MapTapGestureHandler(
    private val boundingRect: Rect,
    private val projectedLots: List<ProjectedLot>,
    private val vm: LotsViewModel,
    private val latestBaseScale: State<Float>,
    private val zoomScale: MutableState<Float>,
    private val panOffset: MutableState<Offset>
) : PointerInputEventHandler {

    override suspend fun PointerInputScope.invoke() {
        detectTapGestures { tapPos ->
            val scale = latestBaseScale.value * zoomScale.value
            // A zero or negative scale cannot be inverted, so such taps are ignored.
            if (scale <= 0f) return@detectTapGestures
            val cx = size.width / 2f
            val cy = size.height / 2f
            val centerOfBounding = boundingRect.center
            // Example: 400×400 canvas, pan (20,0), scale 2, bounds centre (50,50); a tap at
            // (300,200) maps to (90,50).
            val localPoint = Offset(
                (tapPos.x - cx - panOffset.value.x) / scale + centerOfBounding.x,
                (tapPos.y - cy - panOffset.value.y) / scale + centerOfBounding.y
            )
            val tappedLot = projectedLots.firstOrNull { pl ->
                pl.rings.any { ring -> isInRing(localPoint, ring) }
            }
            if (tappedLot != null) {
                vm.toggleSelected(tappedLot.lot.propId)
            }
        }
    }
}
