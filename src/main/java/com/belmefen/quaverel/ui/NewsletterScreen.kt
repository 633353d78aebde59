/*
 * Shows the provider's download state at the top and a list of newsletters below it. Both come
 * from flows on the provider, which drives every step. Prefetch starts on entry, and the latest
 * newsletter is marked seen each time the list changes. A tap calls selectNewsletter, and an error
 * offers retry. The list bolds the entry whose file name matches the file in the ready state.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.download_error
import quaverel.composeapp.generated.resources.downloading
import quaverel.composeapp.generated.resources.fetching_newsletter
import quaverel.composeapp.generated.resources.newsletter_title
import quaverel.composeapp.generated.resources.open_in_pdf_viewer
import quaverel.composeapp.generated.resources.retry
import com.belmefen.quaverel.platform.getPlatform
import com.belmefen.quaverel.ui.components.AppTopBar
import com.belmefen.quaverel.viewmodel.NewsletterProvider
import com.belmefen.quaverel.viewmodel.NewsletterState
import org.jetbrains.compose.resources.stringResource

/**
 * The newsletters listed in docs/newsletters (a label for each file name; "latest" names the
 * newest). The latest is fetched on opening; a tap on another fetches that one, and a fetched one
 * opens in the system's PDF viewer.
 */
@Composable
fun NewsletterScreen(
    provider: NewsletterProvider,
    onBack: () -> Unit,
    onLogout: () -> Unit,
    onAbout: (() -> Unit)? = null,
    onSettings: (() -> Unit)? = null,
    onHelp: (() -> Unit)? = null,
) {
    val state by provider.state.collectAsStateWithLifecycle()
    val newsletters by provider.newsletters.collectAsStateWithLifecycle()
    // Keyed on the provider, so prefetch runs once per provider instance and starts again only if
    // a different provider is passed.
    LaunchedEffect(provider) { provider.startPrefetch() }
    // Runs again whenever the newsletter map changes, its first value included.
    LaunchedEffect(newsletters) { provider.markLatestSeen() }

    Scaffold(
        topBar = {
            AppTopBar(
                title = { Text(stringResource(Res.string.newsletter_title)) },
                onBack = onBack,
                onLogout = onLogout,
                onAbout = onAbout,
                onSettings = onSettings,
                onHelp = onHelp,
            )
        },
    ) { padding ->
        Column(
            Modifier.fillMaxSize().padding(padding).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            when (val s = state) {
                // Idle shares the fetching view, so the screen is not blank before the prefetch
                // has begun.
                NewsletterState.Idle, NewsletterState.Fetching -> {
                    CircularProgressIndicator()
                    Text(stringResource(Res.string.fetching_newsletter))
                }
                NewsletterState.Downloading -> {
                    CircularProgressIndicator()
                    Text(stringResource(Res.string.downloading))
                }
                is NewsletterState.Error -> {
                    Text(stringResource(Res.string.download_error), color = MaterialTheme.colorScheme.error)
                    // Retry only calls the provider; the new state arrives through the state flow.
                    Button(onClick = provider::retry) { Text(stringResource(Res.string.retry)) }
                }
                is NewsletterState.Ready -> {
                    Text(s.filename, style = MaterialTheme.typography.titleMedium)
                    // The platform is looked up at click time and given the local path of the
                    // fetched file.
                    Button(onClick = { getPlatform().openPdfExternally(s.path) }) { Text(stringResource(Res.string.open_in_pdf_viewer)) }
                }
            }
            HorizontalDivider()
            // current is null unless a file is ready, so nothing is bolded while fetching,
            // downloading or in error.
            val current = (state as? NewsletterState.Ready)?.filename
            // weight(1f) gives the list the height left under the status block, so it scrolls
            // within that space.
            LazyColumn(Modifier.fillMaxWidth().weight(1f)) {
                // The "latest" entry is left out and the labels serve as item keys. For example,
                // with {"latest" to "a.pdf", "Spring" to "a.pdf"} only "Spring" is listed, and it
                // is bold once a.pdf is ready.
                items(newsletters.filterKeys { it != "latest" }.toList(), key = { it.first }) { (label, filename) ->
                    Text(
                        label,
                        modifier = Modifier.fillMaxWidth().clickable { provider.selectNewsletter(filename) }.padding(vertical = 10.dp),
                        fontWeight = if (filename == current) FontWeight.Bold else FontWeight.Normal,
                    )
                }
            }
        }
    }
}
