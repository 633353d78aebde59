/*
 * Overlays a remove button on an attachment image: a full-width Box holds AttachmentImage, given
 * the model and click callback, and an IconButton pinned to its top-end corner that calls
 * onRemove.
 */
package com.belmefen.quaverel.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun RemovableAttachmentImage(
    model: Any,
    onClick: () -> Unit,
    onRemove: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        AttachmentImage(
            model = model,
            onClick = onClick,
        )
        // Declared after the image, so it draws on top of it. The enabled flag applies only to
        // this button and not to the image's onClick. The 0.8 alpha surface container keeps the
        // button visible over the picture.
        IconButton(
            onClick = onRemove,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(4.dp),
            enabled = enabled,
            colors = IconButtonDefaults.iconButtonColors(
                containerColor = MaterialTheme.colorScheme.surface.copy(alpha = 0.8f),
                contentColor = MaterialTheme.colorScheme.onSurface,
            ),
        ) {
        }
    }
}
