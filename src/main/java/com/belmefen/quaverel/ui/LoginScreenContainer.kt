/*
 * Switches a login flow among three screens: sign-in, community guidelines and account creation.
 * Two remembered flags pick the screen. Asking for a new account shows the guidelines,
 * acknowledging them opens account creation, and choosing sign-in there returns to the login
 * screen. The sign-in, reset and create callbacks pass straight through to the child screens.
 */
package com.belmefen.quaverel.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.community_guidelines
import quaverel.composeapp.generated.resources.community_guidelines_open_in_browser
import com.belmefen.quaverel.model.TextSize
import com.belmefen.quaverel.model.UserProfile
import org.jetbrains.compose.resources.stringResource

/**
 * A null textSize falls back to Small when it reaches the guidelines viewer.
 */
@Composable
fun LoginScreenContainer(
    onSignIn: (String, String, Boolean, (String) -> Unit) -> Unit,
    onResetPassword: (String, (String) -> Unit) -> Unit,
    onCreateAccount: (UserProfile, String, (String) -> Unit) -> Unit,
    communityGuidelinesHtml: String,
    textSize: TextSize? = TextSize.Small
) {
    var showCreateAccount by remember { mutableStateOf(false) }
    var showGuidelines by remember { mutableStateOf(false) }
    // Account creation is checked first, so it would win if both flags were true. The acknowledge
    // handler clears showGuidelines before it sets showCreateAccount, so both are never left on.
    if (showCreateAccount) {
        CreateAccountScreen(
            onCreateAccount = onCreateAccount,
            onSignIn = { showCreateAccount = false }
        )
    } else if (showGuidelines) {
        // Leaving the guidelines moves on to account creation
        HtmlViewer(
            html = communityGuidelinesHtml,
            title = stringResource(Res.string.community_guidelines),
            textSize = textSize ?: TextSize.Small,
            onAcknowledge = {
                showGuidelines = false
                showCreateAccount = true
            },
            desktopOpenInBrowserText = stringResource(Res.string.community_guidelines_open_in_browser),
            showMoreMenu = false
        )
    } else {
        LoginScreen(
            onSignIn = onSignIn,
            onResetPassword = onResetPassword,
            onCreateNewAccount = { showGuidelines = true }
        )
    }
}
