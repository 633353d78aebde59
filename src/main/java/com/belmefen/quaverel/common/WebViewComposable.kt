/*
 * Renders an HTML string in a web view with JavaScript on, and can report two things back to the
 * caller. After each composition it copies the navigator's back state and a back action into a
 * caller-held WebViewBackNavigation, which rememberWebViewBackNavigation keeps across
 * recompositions. Once loading finishes, it polls the scroll position and calls onReachedBottom
 * when the page bottom is reached.
 */
package com.belmefen.quaverel.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.multiplatform.webview.web.LoadingState
import com.multiplatform.webview.web.WebView
import com.multiplatform.webview.web.rememberWebViewNavigator
import com.multiplatform.webview.web.rememberWebViewStateWithHTMLData
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

@Composable
fun rememberWebViewBackNavigation(): WebViewBackNavigation =
    remember { WebViewBackNavigation() }

@Composable
fun MobileWebView(
    html: String,
    modifier: Modifier = Modifier,
    onReachedBottom: (() -> Unit)? = null,
    backNavigation: WebViewBackNavigation? = null
) {
    val state = rememberWebViewStateWithHTMLData(data = html)
    state.webSettings.isJavaScriptEnabled = true
    val webNavigator = rememberWebViewNavigator()

    WebView(state = state, modifier = modifier, navigator = webNavigator)

    backNavigation?.let { nav ->
        val canGoBack = webNavigator.canGoBack
        // SideEffect runs after each successful composition, so the holder gets the canGoBack
        // value read just above.
        SideEffect {
            nav.canGoBack = canGoBack
            nav.goBackAction = { webNavigator.navigateBack() }
        }
    }

    if (onReachedBottom != null) {
        // Keyed on loadingState, so a state change cancels any running poll and restarts the
        // effect; states other than Finished exit at once.
        LaunchedEffect(state.loadingState) {
            if (state.loadingState !is LoadingState.Finished) return@LaunchedEffect
            // Poll the page's scroll position until the user reaches the bottom.
            while (isActive) {
                // The 4-pixel slack counts near-bottom as bottom: innerHeight 800 plus scrollY
                // 1196 gives 1996, which is at least 2000 minus 4. Only a trimmed result of
                // exactly "true" counts.
                val atBottom = suspendCancellableCoroutine<Boolean> { cont ->
                    webNavigator.evaluateJavaScript(
                        "(window.innerHeight + window.scrollY) >= (document.body.scrollHeight - 4)"
                    ) { result -> cont.resume(result.trim() == "true") }
                }
                // Breaking stops polling, so the callback fires once per run of the effect.
                if (atBottom) { onReachedBottom(); break }
                delay(400)
            }
        }
    }
}
