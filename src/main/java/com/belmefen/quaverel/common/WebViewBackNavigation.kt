/*
 * A bridge between a web view and its screen: the web view sets `canGoBack` and `goBackAction`,
 * and the screen reads `canGoBack` as Compose state and calls `goBack`.
 */
package com.belmefen.quaverel.common

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/** The web view's back history as the screen around it sees it. */
class WebViewBackNavigation {
    /**
     * Compose state, so screens reading it recompose when the web view updates it.
     */
    var canGoBack by mutableStateOf(false)
    var goBackAction: () -> Unit = {}

    fun goBack() = goBackAction()
}
