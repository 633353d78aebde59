@file:JvmName("HtmlViewerScreenKt")

package com.belmefen.quaverel.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.backhandler.BackHandler
import androidx.compose.ui.unit.dp
import com.belmefen.quaverel.common.WebViewComposable
import com.belmefen.quaverel.common.rememberWebViewBackNavigation
import com.belmefen.quaverel.model.TextSize
import com.belmefen.quaverel.ui.components.AppTopBar

/**
 * Full-screen HTML content viewer.
 *
 * @param onAcknowledge When non-null, a fixed bottom button is shown that calls this callback
 *   and is only enabled after the user scrolls to the very bottom of the HTML content.
 *   Pass null to show no button and no scroll tracking.
 */
@Composable
fun HtmlViewer(
    html: String,
    title: String,
    textSize: TextSize = TextSize.Small,
    onBack: (() -> Unit)? = null,
    onAcknowledge: (() -> Unit)? = null,
    desktopOpenInBrowserText: String? = null,
    showMoreMenu: Boolean = true,
) {
    // Keyed on both inputs, so a text-size change re-injects the style without recomputing on
    // every recomposition.
    val scaledHtml = remember(html, textSize) { html.withTextSizeScale(textSize) }

    // Only track scroll when there is a button to gate.
    var reachedBottom by remember(html) { mutableStateOf(onAcknowledge == null) }

    val webNav = rememberWebViewBackNavigation()
    if (onBack != null) {
        // Registered only when onBack is given, and enabled only while the WebView has history, so
        // otherwise the system back gesture passes to the enclosing handler.
        BackHandler(enabled = webNav.canGoBack) { webNav.goBack() }
    }

    Column(modifier = Modifier.fillMaxSize()) {
        AppTopBar(
            title = { Text(title) },
            onBack = onBack?.let { cb -> { if (webNav.canGoBack) webNav.goBack() else cb() } },
            showMoreMenu = showMoreMenu,
        )
        HorizontalDivider()
        // Weight lets the WebView take the space left between the top bar and the optional button,
        // keeping the button fixed below the content.
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
            WebViewComposable(
                html = scaledHtml,
                modifier = Modifier.fillMaxSize(),
                onReachedBottom = onAcknowledge?.let { { reachedBottom = true } },
                openInBrowserText = desktopOpenInBrowserText,
                backNavigation = webNav,
            )
        }
        if (onAcknowledge != null) {
            Button(
                onClick = onAcknowledge,
                enabled = reachedBottom,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .height(48.dp),
                content = HtmlViewerKt.acknowledgeLabel,
            )
        }
    }
}

/**
 * Adds a `<style>` override that scales the root font-size, inserted before `</head>` when
 * present and prepended otherwise. 16 * scale gives 16 / 19.2 / 22.4px for SMALL / MEDIUM / LARGE.
 */
private fun String.withTextSizeScale(textSize: TextSize): String {
    val scale = when (textSize) {
        TextSize.Small -> 1.0f
        TextSize.Medium -> 1.2f
        TextSize.Large -> 1.4f
    }
    val baseSize = 16
    // Float math: 16 * 1.2f prints as "19.2", and 16 * 1.0f prints as "16.0", so the CSS value
    // carries a decimal, e.g. "16.0px".
    val resolvedSize = baseSize * scale
    val override = "<style>html { font-size: ${resolvedSize}px; }</style>"
    // The check is case-sensitive and matches only the first "</head>"; a document written with
    // "</HEAD>" gets the style prepended before its doctype instead.
    return if (this.contains("</head>")) {
        this.replaceFirst("</head>", override + "</head>")
    } else {
        override + this
    }
}
