/*
 * Shows a modal form for editing one user's names, email, mailing address, claimed properties and
 * role, then hands back an updated copy of that user. Each field's edits live in local state
 * seeded from the incoming profile, and they reach the caller only when Save is pressed. The
 * caller's own role and the isSelf flag decide which role choices are offered, whether they can be
 * changed and whether a delete action appears. For users with the USER role, the form also lists
 * the resident names on file for each property being edited, looked up in the residents map.
 */
package com.belmefen.quaverel.ui.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.cancel
import quaverel.composeapp.generated.resources.change_role
import quaverel.composeapp.generated.resources.delete_user
import quaverel.composeapp.generated.resources.display_name
import quaverel.composeapp.generated.resources.edit_user
import quaverel.composeapp.generated.resources.email
import quaverel.composeapp.generated.resources.first_name
import quaverel.composeapp.generated.resources.last_name
import quaverel.composeapp.generated.resources.mailing_address
import quaverel.composeapp.generated.resources.master_list_no_names
import quaverel.composeapp.generated.resources.master_list_on_file
import quaverel.composeapp.generated.resources.save
import com.belmefen.quaverel.model.Property
import com.belmefen.quaverel.model.PropertyResident
import com.belmefen.quaverel.model.UserProfile
import com.belmefen.quaverel.model.UserRole
import com.belmefen.quaverel.ui.displayNames
import com.belmefen.quaverel.ui.components.ClaimedPropertiesField
import com.belmefen.quaverel.ui.components.label
import com.belmefen.quaverel.ui.components.VerticalScrollbar
import org.jetbrains.compose.resources.stringResource

/**
 * Two roles are in play here: role is compared against option entries and delete rules, while
 * user.role is the stored role of the profile being edited. Neither Save nor Delete calls
 * onDismiss, so the caller must close the dialog after onSave or onDeleteRequested.
 */
@Composable
fun EditUserDialog(
    user: UserProfile,
    role: UserRole,
    isSelf: Boolean,
    residents: Map<String, PropertyResident> = emptyMap(),
    onSave: (UserProfile) -> Unit,
    onDismiss: () -> Unit,
    onDeleteRequested: () -> Unit = {},
) {
    // Keying every remembered field on user.uid resets all edits when a profile with a different
    // uid is passed in. A new profile with the same uid but changed fields keeps the in-progress
    // edits and ignores the new values.
    var editFirstName by remember(user.uid) { mutableStateOf(user.firstName) }
    var editLastName by remember(user.uid) { mutableStateOf(user.lastName) }
    var editDisplayName by remember(user.uid) { mutableStateOf(user.displayName) }
    var editEmail by remember(user.uid) { mutableStateOf(user.email) }
    var editMailingAddress by remember(user.uid) { mutableStateOf(user.mailingAddress) }
    // The stored address strings are wrapped as Property for the picker and turned back into
    // addresses on save, so only the address survives the round trip.
    var editProperties by remember(user.uid) { mutableStateOf(user.claimedProperties.map { Property(it) }) }
    var editRole by remember(user.uid) { mutableStateOf(user.role) }

    // Dismissing by tapping outside or pressing Cancel drops all local edits, because the edits
    // exist only in this composable's state.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                onSave(user.copy(
                    firstName = editFirstName.trim(),
                    lastName = editLastName.trim(),
                    displayName = editDisplayName.trim(),
                    email = editEmail.trim(),
                    mailingAddress = editMailingAddress.trim(),
                    claimedProperties = editProperties.map { it.address },
                    role = editRole,
                ))
            }) { Text(stringResource(Res.string.save)) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(Res.string.cancel)) }
        },
        title = { Text(stringResource(Res.string.edit_user)) },
        text = {
            val editScrollState = rememberScrollState()
            Box(
                modifier = Modifier.fillMaxWidth().heightIn(max = 480.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // The end padding keeps the content clear of the scrollbar, which is drawn over
                // the same Box at its right edge.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(editScrollState)
                        .padding(end = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    OutlinedTextField(value = editFirstName, onValueChange = { editFirstName = it }, label = { Text(stringResource(Res.string.first_name)) }, singleLine = true, modifier = Modifier.fillMaxWidth())
                    OutlinedTextField(value = editLastName, onValueChange = { editLastName = it }, label = { Text(stringResource(Res.string.last_name)) }, singleLine = true, modifier = Modifier.fillMaxWidth())
                    OutlinedTextField(value = editDisplayName, onValueChange = { editDisplayName = it }, label = { Text(stringResource(Res.string.display_name)) }, singleLine = true, modifier = Modifier.fillMaxWidth())
                    OutlinedTextField(value = editEmail, onValueChange = { editEmail = it }, label = { Text(stringResource(Res.string.email)) }, singleLine = true, modifier = Modifier.fillMaxWidth())
                    OutlinedTextField(value = editMailingAddress, onValueChange = { editMailingAddress = it }, label = { Text(stringResource(Res.string.mailing_address)) }, singleLine = true, modifier = Modifier.fillMaxWidth())

                    // Adding does not check for duplicates, and replace and remove match by
                    // equality. If the same Property appears twice, one replace or remove changes
                    // both copies.
                    ClaimedPropertiesField(
                        selectedProperties = editProperties,
                        onAdd = { p -> editProperties = editProperties + p },
                        onReplace = { old, new -> editProperties = editProperties.map { if (it == old) new else it } },
                        onRemove = { p -> editProperties = editProperties.filter { it != p } },
                    )

                    // This check uses the saved role, not editRole, so picking a different radio
                    // option does not show or hide this list until the profile is saved and
                    // reopened.
                    if (user.role == UserRole.USER && editProperties.isNotEmpty()) {
                        Text(stringResource(Res.string.master_list_on_file), style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
                        editProperties.forEach { prop ->
                            Column {
                                Text(prop.address, style = MaterialTheme.typography.labelSmall)
                                // The lookup matches the exact address string. An address with no
                                // entry in residents shows the no-names text instead.
                                val res = residents[prop.address]
                                Text(
                                    res?.displayNames() ?: stringResource(Res.string.master_list_no_names),
                                    style = MaterialTheme.typography.bodyMedium,
                                )
                            }
                        }
                    }

                    HorizontalDivider(modifier = Modifier.padding(top = 4.dp))
                    Text(stringResource(Res.string.change_role), style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
                    Column(Modifier.selectableGroup(), verticalArrangement = Arrangement.Top) {
                        // The filter drops only the SUPERADMIN entry, and only when the caller is
                        // not SUPERADMIN. An ADMIN caller sees every other role. If the edited
                        // user is already SUPERADMIN in that case, no option appears selected, but
                        // editRole still holds SUPERADMIN and is saved unchanged unless another
                        // option is clicked.
                        UserRole.entries.filter { !(role != UserRole.SUPERADMIN && it == UserRole.SUPERADMIN) }.forEach { r ->
                            Row(
                                Modifier.fillMaxWidth()
                                    .selectable(
                                        selected = (editRole == r),
                                        onClick = { editRole = r },
                                        enabled = !isSelf,
                                    )
                                    .padding(vertical = 4.dp),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.spacedBy(8.dp),
                            ) {
                                // A null onClick leaves all click handling to the row's selectable
                                // modifier, which prevents two handlers firing for one tap.
                                RadioButton(selected = (editRole == r), onClick = null, enabled = !isSelf)
                                Text(r.label(), style = MaterialTheme.typography.bodyMedium, color = if (isSelf) MaterialTheme.colorScheme.onSurfaceVariant else MaterialTheme.colorScheme.onSurface)
                            }
                        }
                    }

                    // Delete button for superadmin, or for admin on non-admin users
                    val showDelete = (role == UserRole.SUPERADMIN) || (role == UserRole.ADMIN && !user.role.isAdmin)
                    // Even when showDelete allows it, the delete action is never shown for one's
                    // own account. For example, a SUPERADMIN editing themselves sees no delete
                    // button.
                    if (showDelete && !isSelf) {
                        HorizontalDivider(modifier = Modifier.padding(top = 4.dp))
                        TextButton(onClick = onDeleteRequested) {
                            Text(stringResource(Res.string.delete_user))
                        }
                    }
                }
                // The scrollbar shares editScrollState with the Column, so it follows scrolling of
                // content that grows past the 480 dp height cap.
                VerticalScrollbar(
                    scrollState = editScrollState,
                    modifier = Modifier.align(Alignment.CenterEnd).fillMaxHeight(),
                )
            }
        }
    )
}
