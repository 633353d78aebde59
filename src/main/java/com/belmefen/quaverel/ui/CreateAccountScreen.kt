package com.belmefen.quaverel.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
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
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.field_display_name
import quaverel.composeapp.generated.resources.field_first_name
import quaverel.composeapp.generated.resources.field_last_name
import quaverel.composeapp.generated.resources.field_phone_optional
import quaverel.composeapp.generated.resources.field_required
import quaverel.composeapp.generated.resources.login_already_have_account
import quaverel.composeapp.generated.resources.login_create_account
import quaverel.composeapp.generated.resources.login_email
import quaverel.composeapp.generated.resources.login_password
import com.belmefen.quaverel.model.UserProfile
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

/** New-account form; [onCreateAccount] gets the profile, the password and a callback for an error text. */
@Composable
fun CreateAccountScreen(
    onCreateAccount: (UserProfile, String, (String) -> Unit) -> Unit,
    onSignIn: () -> Unit,
) {
    var firstName by remember { mutableStateOf("") }
    var lastName by remember { mutableStateOf("") }
    var displayName by remember { mutableStateOf("") }
    var email by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var phone by remember { mutableStateOf("") }
    var busy by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    val complete = firstName.isNotBlank() && lastName.isNotBlank() && email.isNotBlank() && password.isNotEmpty()

    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        val fieldModifier = Modifier.fillMaxWidth().widthIn(max = 420.dp)
        @Composable
        fun field(value: String, label: StringResource, required: Boolean, hidden: Boolean = false, onChange: (String) -> Unit) =
            OutlinedTextField(
                value = value, onValueChange = onChange, singleLine = true, modifier = fieldModifier,
                label = { Text(stringResource(label)) },
                supportingText = if (required) ({ Text(stringResource(Res.string.field_required)) }) else null,
                visualTransformation = if (hidden) PasswordVisualTransformation() else VisualTransformation.None,
            )
        field(firstName, Res.string.field_first_name, true) { firstName = it }
        field(lastName, Res.string.field_last_name, true) { lastName = it }
        field(displayName, Res.string.field_display_name, false) { displayName = it }
        field(email, Res.string.login_email, true) { email = it }
        field(password, Res.string.login_password, true, hidden = true) { password = it }
        field(phone, Res.string.field_phone_optional, false) { phone = it }
        error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        Button(
            onClick = {
                busy = true
                error = null
                val profile = UserProfile(
                    email = email.trim(), firstName = firstName.trim(), lastName = lastName.trim(),
                    displayName = displayName.trim(), phone = phone.trim(),
                )
                onCreateAccount(profile, password) { busy = false; error = it }
            },
            enabled = complete && !busy,
            modifier = fieldModifier,
        ) { Text(stringResource(Res.string.login_create_account)) }
        TextButton(onClick = onSignIn) { Text(stringResource(Res.string.login_already_have_account)) }
    }
}
