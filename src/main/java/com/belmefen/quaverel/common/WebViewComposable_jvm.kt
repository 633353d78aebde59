/*
 * Shows a centered message and a button; each click writes the given HTML to a new temporary file
 * and asks the desktop to open its URI in the default browser.
 */
package com.belmefen.quaverel.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.help_open_in_browser
import quaverel.composeapp.generated.resources.help_open_in_browser_action

import java.awt.Desktop
import java.io.File

import org.jetbrains.compose.resources.stringResource

/**
 * On JVM, WebView is not available — show a button that opens the HTML in the system browser instead.
 */
@Composable
fun WebViewComposable(
    html: String,
    modifier: Modifier,
    onReachedBottom: (() -> Unit)?,
    openInBrowserText: String?,
    backNavigation: WebViewBackNavigation?
) {
    // Keyed on Unit, so this runs once each time the composable enters composition; with no
    // scrolling content here, the bottom counts as reached at once.
    LaunchedEffect(Unit) {
        onReachedBottom?.invoke()
    }

    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A non-null caller message wins; the localized default is used only when it is null.
        Text(
            text = openInBrowserText
                ?: stringResource(Res.string.help_open_in_browser)
        )
        Spacer(modifier = Modifier.height(12.dp))
        // Every click creates a separate temp file; deleteOnExit removes these only when the JVM
        // exits normally, so they accumulate during a session.
        Button(
            onClick = {
                val tempFile = File.createTempFile("user_guide", ".html")
                tempFile.writeText(html)
                tempFile.deleteOnExit()
                Desktop.getDesktop().browse(tempFile.toURI())
            }
        ) {
            Text(stringResource(Res.string.help_open_in_browser_action))
        }
    }
}
