/*
 * Shows a sign-in form and hands every action to the caller's callbacks, so the screen itself
 * never checks credentials. E-mail, password, remember-me, the show-password toggle, a busy flag
 * and one message line are all local remembered state. Sign-in sets the busy flag, which disables
 * the button, and only the error callback passed to onSignIn clears it again. The reset-password
 * callback writes its text into the same message line. The account-creation link forwards straight
 * to its callback.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import quaverel.composeapp.generated.resources.QuaveRel
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.app_name
import quaverel.composeapp.generated.resources.login_email
import quaverel.composeapp.generated.resources.login_forgot_password
import quaverel.composeapp.generated.resources.login_hide_password
import quaverel.composeapp.generated.resources.login_new_here
import quaverel.composeapp.generated.resources.login_password
import quaverel.composeapp.generated.resources.login_remember_me
import quaverel.composeapp.generated.resources.login_show_password
import quaverel.composeapp.generated.resources.login_sign_in
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * Sign-in form. [onSignIn] gets e-mail, password, remember-me and a callback for an error text;
 * [onResetPassword] gets the e-mail and a callback for the message to show.
 */
@Composable
fun LoginScreen(
    onSignIn: (String, String, Boolean, (String) -> Unit) -> Unit,
    onResetPassword: (String, (String) -> Unit) -> Unit,
    onCreateNewAccount: () -> Unit,
) {
    var email by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    // Remember-me starts ticked, so a user who never touches the box gets true passed to onSignIn.
    var rememberMe by remember { mutableStateOf(true) }
    var showPassword by remember { mutableStateOf(false) }
    // Stays true until the error callback from onSignIn runs; if that callback is never called,
    // the button stays disabled for as long as this screen is composed.
    var busy by remember { mutableStateOf(false) }
    // Null hides the message line; any non-null text, from either callback, is shown in the error
    // colour.
    var message by remember { mutableStateOf<String?>(null) }

    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // A null content description marks the logo as decorative, so accessibility services skip
        // it.
        Image(painterResource(Res.drawable.QuaveRel), contentDescription = null, modifier = Modifier.height(120.dp))
        Text(stringResource(Res.string.app_name), style = MaterialTheme.typography.headlineMedium)
        // Shared by both fields and the sign-in button so they take the same width.
        val fieldModifier = Modifier.fillMaxWidth().widthIn(max = 420.dp)
        OutlinedTextField(
            value = email, onValueChange = { email = it }, singleLine = true, modifier = fieldModifier,
            label = { Text(stringResource(Res.string.login_email)) },
        )
        OutlinedTextField(
            value = password, onValueChange = { password = it }, singleLine = true, modifier = fieldModifier,
            label = { Text(stringResource(Res.string.login_password)) },
            visualTransformation = if (showPassword) VisualTransformation.None else PasswordVisualTransformation(),
            trailingIcon = {
                TextButton(onClick = { showPassword = !showPassword }) {
                    Text(stringResource(if (showPassword) Res.string.login_hide_password else Res.string.login_show_password))
                }
            },
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            Checkbox(checked = rememberMe, onCheckedChange = { rememberMe = it })
            Text(stringResource(Res.string.login_remember_me))
        }
        // Written by both the sign-in error callback and the reset callback, so the latest of the
        // two replaces the other.
        message?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        // The old message is cleared before onSignIn runs, so a stale error never shows beside a
        // new attempt.
        Button(
            onClick = {
                busy = true
                message = null
                onSignIn(email, password, rememberMe) { error -> busy = false; message = error }
            },
            enabled = !busy && email.isNotBlank() && password.isNotEmpty(),
            modifier = fieldModifier,
        ) { Text(stringResource(Res.string.login_sign_in)) }
        // Passes the current email text as typed, without trimming, and is disabled while it is
        // blank.
        TextButton(onClick = { onResetPassword(email) { message = it } }, enabled = email.isNotBlank()) {
            Text(stringResource(Res.string.login_forgot_password))
        }
        TextButton(onClick = onCreateNewAccount) { Text(stringResource(Res.string.login_new_here)) }
    }
}
