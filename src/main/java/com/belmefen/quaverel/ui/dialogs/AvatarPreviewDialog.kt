package com.belmefen.quaverel.ui.dialogs

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.lerp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset

import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.cd_user_avatar

import coil3.compose.AsyncImage
import coil3.compose.LocalPlatformContext
import coil3.request.ImageRequest
import coil3.size.Size

import kotlinx.coroutines.launch

import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

import kotlin.math.roundToInt

/**
 * A fullscreen overlay that fades the background in and expands [photoUrl] from [sourceBounds]
 * out to ~80 % of the screen. Tapping anywhere collapses the image back to [sourceBounds]
 * and dismisses the overlay.
 *
 * @param photoUrl Full-resolution image URL loaded for display.
 * @param sourceBounds Screen-coordinate bounds of the avatar view (top-left origin, in pixels).
 * @param onDismiss Called once the collapse animation completes.
 * @param contentDescription String resource for the semantic description of the image,
 *   used by accessibility services. Defaults to [Res.string.cd_user_avatar].
 */
@Composable
fun AvatarPreviewDialog(
    photoUrl: String,
    sourceBounds: Rect,
    onDismiss: () -> Unit,
    contentDescription: StringResource = Res.string.cd_user_avatar,
) {
    val scope = rememberCoroutineScope()
    val progress = remember { Animatable(0f) }
    // Ensures onDismiss fires exactly once after the collapse animation finishes.
    val isDismissing = remember { mutableStateOf(false) }

    fun dismiss() {
        // A second tap during the collapse returns here, so only one collapse coroutine runs and
        // onDismiss is never called twice.
        if (isDismissing.value) return
        isDismissing.value = true
        scope.launch {
            // If the expand is still running, this animateTo cancels it and reverses from the
            // current value, so a tap mid-expand collapses smoothly.
            progress.animateTo(
                targetValue = 0f,
                animationSpec = tween(durationMillis = 220, easing = FastOutSlowInEasing),
            )
            // Called only after the collapse finishes; if the scope is cancelled first, onDismiss
            // is skipped.
            onDismiss()
        }
    }

    val platformContext = LocalPlatformContext.current
    val density = LocalDensity.current
    // Full-resolution URL — no size cap.
    val fullSizeRequest = remember(photoUrl) {
        // The "#full" suffix keeps this original-size bitmap in its own memory-cache entry, apart
        // from any entry keyed by the bare URL.
        ImageRequest.Builder(platformContext)
            .data(photoUrl)
            .size(Size.ORIGINAL)
            .memoryCacheKey("$photoUrl#full")
            .build()
    }

    // Suppress ripple on both the outer background and the image itself.
    val bgInteraction = remember { MutableInteractionSource() }
    val imageInteraction = remember { MutableInteractionSource() }

    // The scrim alpha follows progress, so it reaches 0.6 exactly when the image is fully expanded
    // and fades as it collapses.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.6f * progress.value))
            .clickable(interactionSource = bgInteraction, indication = null) { dismiss() },
    ) {
        val screenWidthPx = with(density) { maxWidth.toPx() }
        val screenHeightPx = with(density) { maxHeight.toPx() }
        // Using the shorter side keeps the square target inside both dimensions. For example, on
        // 1080x2340 px the side is 1080 and the target is 864 px.
        val screenSize = minOf(screenWidthPx, screenHeightPx)
        val targetSize = screenSize * 0.80f

        // Centred square: left = (1080-864)/2 = 108 and top = (2340-864)/2 = 738 for the example
        // above.
        val targetBounds = Rect(
            left = (screenWidthPx - targetSize) / 2f,
            top = (screenHeightPx - targetSize) / 2f,
            right = (screenWidthPx + targetSize) / 2f,
            bottom = (screenHeightPx + targetSize) / 2f,
        )

        // Kick off the expand animation once as soon as the overlay enters composition.
        LaunchedEffect(Unit) {
            progress.animateTo(
                targetValue = 1f,
                animationSpec = tween(durationMillis = 280, easing = FastOutSlowInEasing),
            )
        }

        // progress runs 0..1, so the image rect moves linearly from sourceBounds (0) to
        // targetBounds (1). The easing lives in the tween, not here; at 0.5 the rect is exactly
        // halfway between the two.
        val current = lerp(sourceBounds, targetBounds, progress.value)

        val resolvedContentDescription: String = stringResource(contentDescription)

        // Fit keeps the whole photo visible while the rect changes aspect between sourceBounds and
        // the square target.
        AsyncImage(
            model = fullSizeRequest,
            contentDescription = resolvedContentDescription,
            modifier = Modifier
                .offset { IntOffset(current.left.roundToInt(), current.top.roundToInt()) }
                .size(
                    width = with(density) { (current.right - current.left).toDp() },
                    height = with(density) { (current.bottom - current.top).toDp() },
                )
                .clickable(interactionSource = imageInteraction, indication = null) { dismiss() },
            contentScale = ContentScale.Fit,
        )
    }
}
