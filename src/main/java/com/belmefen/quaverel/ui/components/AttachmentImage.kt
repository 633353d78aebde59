/*
 * Shows an asynchronously loaded image that fills the available width, is capped in height and
 * calls back on tap.
 */
package com.belmefen.quaverel.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage

private val ATTACHMENT_MAX_HEIGHT = 320.dp

@Composable
fun AttachmentImage(model: Any, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // Fit scales the whole image to stay inside the width and the 320 dp cap while keeping its
    // aspect ratio. The caller's modifier is applied first.
    AsyncImage(
        model = model,
        contentDescription = null,
        modifier = modifier
            .fillMaxWidth()
            .heightIn(max = ATTACHMENT_MAX_HEIGHT)
            .clickable(onClick = onClick),
        contentScale = ContentScale.Fit,
    )
}
