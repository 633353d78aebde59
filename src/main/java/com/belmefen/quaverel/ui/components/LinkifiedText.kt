/*
 * Renders text whose URLs become tappable links, and asks for confirmation before handing a tapped
 * URL to the platform URI handler. linkifyText builds the annotated string, and its link callback
 * stores the tapped URL in pendingUrl state. While that state is non-null, the dialog is composed.
 * Confirming or dismissing resets it to null, which removes the dialog on the next recomposition.
 */
package com.belmefen.quaverel.ui.components

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow

import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.cancel
import quaverel.composeapp.generated.resources.open_link_confirm
import quaverel.composeapp.generated.resources.open_link_message
import quaverel.composeapp.generated.resources.open_link_title

import com.belmefen.quaverel.ui.dialogs.ConfirmDialog
import com.belmefen.shared.ui.linkifyText

import org.jetbrains.compose.resources.stringResource

/**
 * A Text composable that renders URLs as clickable links. Tapping a link shows a confirmation
 * dialog before opening the URL.
 */
@Composable
fun LinkifiedText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
    color: Color = Color.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
) {
    // Holds the URL awaiting confirmation. Null means no dialog is shown, and assigning it
    // triggers the recomposition that shows one.
    var pendingUrl by remember { mutableStateOf<String?>(null) }
    val uriHandler = LocalUriHandler.current

    val linkColor = MaterialTheme.colorScheme.primary

    // Keyed on text and linkColor, so a theme change restyles the links while unrelated
    // recompositions reuse the same annotated string.
    val annotated =
        remember(text, linkColor) {
            linkifyText(
                text = text,
                linkStyles =
                    TextLinkStyles(
                        style = SpanStyle(color = linkColor, textDecoration = TextDecoration.Underline),
                    ),
                onLinkClick = { url -> pendingUrl = url },
            )
        }

    Text(
        text = annotated,
        modifier = modifier,
        color = color,
        overflow = overflow,
        maxLines = maxLines,
        style = style,
    )

    pendingUrl?.let { url ->
        val linkTitle = stringResource(Res.string.open_link_title)
        // The tapped URL is passed as the format argument, so the message shows exactly which
        // address will be opened.
        val linkMessage = stringResource(Res.string.open_link_message, url)
        val linkConfirm = stringResource(Res.string.open_link_confirm)
        val cancelText = stringResource(Res.string.cancel)
        // Clears pendingUrl before calling openUri, so the dialog closes even if opening fails. It
        // is keyed on url so a newly tapped link gets a callback for its own address.
        val onConfirm = remember(uriHandler, url) { { pendingUrl = null; uriHandler.openUri(url) } }
        // Needs no keys because it only resets the shared pending state.
        val onDismiss = remember { { pendingUrl = null } }
        ConfirmDialog(
            title = linkTitle,
            message = linkMessage,
            confirmText = linkConfirm,
            dismissText = cancelText,
            onConfirm = onConfirm,
            onDismiss = onDismiss,
        )
    }
}
