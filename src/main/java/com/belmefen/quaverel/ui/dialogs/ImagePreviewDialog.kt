/*
 * Two overloads show an image in a ZoomableImageDialog with a localized close label and Fit
 * scaling. The Painter overload passes the painter's intrinsic size as imageSize up front. The
 * model overload passes no size and instead calls the dialog's onImageSize callback once Coil
 * finishes loading, so the dialog learns the natural dimensions only after a successful load.
 */
package com.belmefen.quaverel.ui.dialogs

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.cd_close
import coil3.compose.AsyncImage
import coil3.compose.AsyncImagePainter
import com.belmefen.shared.ui.ZoomableImageDialog
import org.jetbrains.compose.resources.stringResource

/**
 * Shows [painter] in a [ZoomableImageDialog], sized to the painter's intrinsic dimensions.
 */
@Composable
fun ImagePreviewDialog(
    painter: Painter,
    contentDescription: String?,
    onDismiss: () -> Unit,
) = ZoomableImageDialog(
    onDismiss = onDismiss,
    closeContentDescription = stringResource(Res.string.cd_close),
    imageSize = painter.intrinsicSize,
) { modifier, _ ->
    Image(
        painter = painter,
        contentDescription = contentDescription,
        modifier = modifier,
        contentScale = ContentScale.Fit,
    )
}

/**
 * Loads [model] via Coil and reports the loaded image's natural size to [ZoomableImageDialog].
 */
@Composable
fun ImagePreviewDialog(
    model: Any,
    contentDescription: String?,
    onDismiss: () -> Unit,
) = ZoomableImageDialog(
    onDismiss = onDismiss,
    closeContentDescription = stringResource(Res.string.cd_close),
) { modifier, onImageSize ->
    val onSuccess = remember(onImageSize) {
        { state: AsyncImagePainter.State.Success ->
            onImageSize(state.painter.intrinsicSize)
        }
    }
    // The size is reported only from onSuccess, so while loading or after an error this overload
    // gives the dialog no size. The remembered lambda stays the same instance across
    // recompositions until onImageSize changes.
    AsyncImage(
        model = model,
        contentDescription = contentDescription,
        modifier = modifier,
        onSuccess = onSuccess,
        contentScale = ContentScale.Fit,
    )
}
