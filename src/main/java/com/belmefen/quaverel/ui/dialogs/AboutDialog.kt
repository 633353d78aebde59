/*
 * Shows an About alert with a title, a tappable picture and lines for the app version, author,
 * signed-in user name and role. Tapping the picture sets a local flag that adds an image preview
 * next to the alert. Both the OK button and a dismiss request call onDismiss.
 */
package com.belmefen.quaverel.ui.dialogs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.ok
import quaverel.composeapp.generated.resources.about_author
import quaverel.composeapp.generated.resources.about_description
import quaverel.composeapp.generated.resources.about_role
import quaverel.composeapp.generated.resources.about_user
import quaverel.composeapp.generated.resources.about_version
import quaverel.composeapp.generated.resources.QuaveRelAbout
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * The caller supplies the version, name and role text and must stop showing this dialog when
 * onDismiss runs.
 */
@Composable
fun AboutDialog(
    appVersion: String,
    displayName: String,
    role: String,
    onDismiss: () -> Unit
) {

    // Kept across recompositions and starts false, so the preview opens only after a tap.
    var showImagePreview by remember { mutableStateOf(false) }
    // One painter serves both the inline picture and the preview, so they always show the same
    // drawable.
    val aboutImage = painterResource(Res.drawable.QuaveRelAbout)

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(Res.string.ok))
            }
        },
        text = {
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {

                // The column scrolls vertically so every line stays reachable when the dialog is
                // shorter than its content.
                Text(
                    text = stringResource(Res.string.about_description),
                    style = MaterialTheme.typography.titleLarge
                )

                // FillWidth scales the picture to the column width and sets its height in
                // proportion.
                Image(
                    painter = aboutImage,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(12.dp))
                        .clickable { showImagePreview = true },
                    contentScale = ContentScale.FillWidth
                )

                // Each argument fills a placeholder in its localized format string.
                Text(stringResource(Res.string.about_version, appVersion))
                Text(stringResource(Res.string.about_author))
                Text(stringResource(Res.string.about_user, displayName))
                Text(stringResource(Res.string.about_role, role))
            }
        }
    )

    // The preview is composed after the AlertDialog call, not inside it, and its close callback
    // clears the flag.
    if (showImagePreview) {
        ImagePreviewDialog(
            aboutImage,
            null,
            { showImagePreview = false }
        )
    }
}
