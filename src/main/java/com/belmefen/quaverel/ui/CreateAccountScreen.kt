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
import quaverel.composeapp.generated.resources.cancel
import quaverel.composeapp.generated.resources.field_display_name
import quaverel.composeapp.generated.resources.field_first_name
import quaverel.composeapp.generated.resources.field_last_name
import quaverel.composeapp.generated.resources.field_mailing_address
import quaverel.composeapp.generated.resources.field_moved_in_date
import quaverel.composeapp.generated.resources.field_phone
import quaverel.composeapp.generated.resources.field_phone_optional
import quaverel.composeapp.generated.resources.field_required
import quaverel.composeapp.generated.resources.login_already_have_account
import quaverel.composeapp.generated.resources.login_create_account
import quaverel.composeapp.generated.resources.login_email
import quaverel.composeapp.generated.resources.login_password
import quaverel.composeapp.generated.resources.login_update_profile
import quaverel.composeapp.generated.resources.profile_discard_confirm
import quaverel.composeapp.generated.resources.profile_discard_message
import quaverel.composeapp.generated.resources.profile_discard_title
import quaverel.composeapp.generated.resources.section_public_directory_address
import com.belmefen.quaverel.model.Property
import com.belmefen.quaverel.model.UserProfile
import com.belmefen.quaverel.ui.components.ClaimedPropertiesField
import com.belmefen.quaverel.ui.components.SingleAddressField
import com.belmefen.quaverel.ui.dialogs.ConfirmDialog
import kotlin.time.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.number
import kotlinx.datetime.toLocalDateTime
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

/**
 * New-account form; [onCreateAccount] gets the profile, the password and a callback for an error text.
 * Given a [profile], it is the form that updates it instead: [onUpdateProfile] gets the edited profile and a
 * callback for an error text or null, and [onSignIn] leaves it (after asking, when there are unsaved changes).
 */
@Composable
fun CreateAccountScreen(
    onCreateAccount: (UserProfile, String, (String) -> Unit) -> Unit = { _, _, _ -> },
    onSignIn: () -> Unit,
    profile: UserProfile? = null,
    onUpdateProfile: (UserProfile, (String?) -> Unit) -> Unit = { _, _ -> },
) {
    var firstName by remember { mutableStateOf(profile?.firstName.orEmpty()) }
    var lastName by remember { mutableStateOf(profile?.lastName.orEmpty()) }
    var displayName by remember { mutableStateOf(profile?.displayName.orEmpty()) }
    var email by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var phone by remember { mutableStateOf(profile?.phone.orEmpty()) }
    var mailingAddress by remember { mutableStateOf(profile?.mailingAddress.orEmpty()) }
    // The move-in date is edited as "mm/yyyy"; left as it was, the stored date is kept as it is.
    val shownMovedIn = remember { profile?.movedInDate?.takeIf { it > 0 }?.let(::monthSlashYear).orEmpty() }
    var movedIn by remember { mutableStateOf(shownMovedIn) }
    var claimed by remember { mutableStateOf(profile?.claimedProperties.orEmpty().map { Property(it) }) }
    var directoryAddress by remember { mutableStateOf(profile?.publicDirectoryAddress?.takeIf { it.isNotBlank() }?.let { Property(it) }) }
    var confirmDiscard by remember { mutableStateOf(false) }
    var busy by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    val movedInDate = if (movedIn == shownMovedIn) profile?.movedInDate ?: 0L else monthStartMillis(movedIn)
    val complete = firstName.isNotBlank() && lastName.isNotBlank() && (profile != null || email.isNotBlank() && password.isNotEmpty()) && movedInDate != null
    val updated = profile?.copy(
        firstName = firstName.trim(), lastName = lastName.trim(), displayName = displayName.trim(), phone = phone.trim(),
        mailingAddress = mailingAddress.trim(), claimedProperties = claimed.map { it.address },
        publicDirectoryAddress = directoryAddress?.address.orEmpty(),
        movedInDate = movedInDate ?: profile.movedInDate,
    )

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
        if (profile == null) {
            field(email, Res.string.login_email, true) { email = it }
            field(password, Res.string.login_password, true, hidden = true) { password = it }
        }
        field(phone, if (profile == null) Res.string.field_phone_optional else Res.string.field_phone, false) { phone = it }
        if (profile != null) {
            field(mailingAddress, Res.string.field_mailing_address, false) { mailingAddress = it }
            field(movedIn, Res.string.field_moved_in_date, false) { movedIn = it }
            ClaimedPropertiesField(
                selectedProperties = claimed,
                onAdd = { claimed = claimed + it },
                onReplace = { old, new -> claimed = claimed.map { p -> if (p == old) new else p } },
                onRemove = { claimed = claimed - it },
                modifier = fieldModifier,
            )
            Text(stringResource(Res.string.section_public_directory_address), style = MaterialTheme.typography.labelLarge, modifier = fieldModifier)
            SingleAddressField(selectedProperty = directoryAddress, onSelect = { directoryAddress = it }, modifier = fieldModifier)
        }
        error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        Button(
            onClick = {
                busy = true
                error = null
                if (updated != null) return@Button onUpdateProfile(updated) { busy = false; error = it; if (it == null) onSignIn() }
                val profile = UserProfile(
                    email = email.trim(), firstName = firstName.trim(), lastName = lastName.trim(),
                    displayName = displayName.trim(), phone = phone.trim(),
                )
                onCreateAccount(profile, password) { busy = false; error = it }
            },
            enabled = complete && !busy,
            modifier = fieldModifier,
        ) { Text(stringResource(if (profile != null) Res.string.login_update_profile else Res.string.login_create_account)) }
        if (profile == null) TextButton(onClick = onSignIn) { Text(stringResource(Res.string.login_already_have_account)) }
        else TextButton(onClick = { if (updated != profile || movedIn != shownMovedIn) confirmDiscard = true else onSignIn() }) { Text(stringResource(Res.string.cancel)) }
    }
    if (confirmDiscard) ConfirmDialog(
        message = stringResource(Res.string.profile_discard_message), onConfirm = onSignIn,
        confirmText = stringResource(Res.string.profile_discard_confirm), onDismiss = { confirmDiscard = false },
        title = stringResource(Res.string.profile_discard_title), dismissText = stringResource(Res.string.cancel),
    )
}

private fun monthSlashYear(millis: Long): String =
    Instant.fromEpochMilliseconds(millis).toLocalDateTime(TimeZone.currentSystemDefault()).date.let { "%02d/%d".format(it.month.number, it.year) }

/** "mm/yyyy" as the first of that month in the system time zone; 0 (no date) when empty, null when it is not such a month. */
private fun monthStartMillis(text: String): Long? = if (text.isBlank()) 0L else runCatching {
    val (month, year) = text.trim().split("/").map { it.trim().toInt() }.also { require(it.size == 2 && it[1] in 1000..9999) }
    LocalDate(year, month, 1).atStartOfDayIn(TimeZone.currentSystemDefault()).toEpochMilliseconds()
}.getOrNull()
