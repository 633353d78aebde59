/*
 * Shows an alert dialog whose fields are seeded from the given property, resident and short-term
 * rental, kept as local text and toggle state while the user edits, and turned back into typed
 * copies only when Save is pressed. Save passes all three results to onSave in one call, while
 * Cancel, back or a tap outside calls onDismiss and nothing is returned. Unreadable numbers fall
 * back to a value instead of failing, so Save is never blocked. The dialog does not close itself;
 * the caller removes it from composition in onSave or onDismiss.
 */
package com.belmefen.quaverel.ui.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.FilterChip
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
import androidx.compose.ui.unit.dp
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.cancel
import quaverel.composeapp.generated.resources.dues_since
import quaverel.composeapp.generated.resources.edit_property
import quaverel.composeapp.generated.resources.field_claimed_by
import quaverel.composeapp.generated.resources.field_dues_last_paid
import quaverel.composeapp.generated.resources.field_last_name
import quaverel.composeapp.generated.resources.field_lot
import quaverel.composeapp.generated.resources.field_nassour_lot
import quaverel.composeapp.generated.resources.field_residents
import quaverel.composeapp.generated.resources.field_section
import quaverel.composeapp.generated.resources.save
import quaverel.composeapp.generated.resources.str_dialog_section_label
import quaverel.composeapp.generated.resources.str_link_label
import quaverel.composeapp.generated.resources.str_type_casita
import quaverel.composeapp.generated.resources.str_type_full
import quaverel.composeapp.generated.resources.str_type_label
import quaverel.composeapp.generated.resources.str_type_rooms
import quaverel.composeapp.generated.resources.str_unverified_label
import quaverel.composeapp.generated.resources.str_verified_date_label
import com.belmefen.quaverel.model.Property
import com.belmefen.quaverel.model.PropertyResident
import com.belmefen.quaverel.model.ShortTermRental
import com.belmefen.quaverel.model.ShortTermRentalType
import org.jetbrains.compose.resources.stringResource

/** Admin editor for one property, its resident names and its short-term rental; the address is the key and stays fixed. */
@Composable
fun PropertyEditDialog(
    property: Property,
    str: ShortTermRental?,
    resident: PropertyResident,
    claimedByNames: Map<String, String>,
    onSave: (Property, ShortTermRental?, PropertyResident) -> Unit,
    onDismiss: () -> Unit,
) {
    // remember has no keys, so these values are read from the arguments on first composition only;
    // new arguments while the dialog stays shown do not reset what the user typed.
    var section by remember { mutableStateOf(property.section.toString()) }
    // Lots are edited as one comma-separated string, e.g. [12, 14] becomes "12, 14", and Save
    // splits it back.
    var lots by remember { mutableStateOf(property.lot.joinToString(", ")) }
    var nassourLot by remember { mutableStateOf(property.nassourLot) }
    var duesLastPaid by remember { mutableStateOf(property.duesLastPaid) }
    // Zero or a negative value shows as an empty field, and an untouched empty field saves as 0,
    // so a stored -3 comes back as 0.
    var duesSince by remember { mutableStateOf(if (property.duesSince > 0) property.duesSince.toString() else "") }
    var lastName by remember { mutableStateOf(resident.lastName) }
    var residents by remember { mutableStateOf(resident.residents) }
    // The box only toggles the rental section; str itself is kept, so its fields return if the box
    // is ticked again.
    var hasStr by remember { mutableStateOf(str != null) }
    // A property with no rental starts with FULL preselected.
    var strType by remember { mutableStateOf(str?.type ?: ShortTermRentalType.FULL) }
    var strLink by remember { mutableStateOf(str?.listingLink.orEmpty()) }

    // On Save, a section that is not an integer keeps the stored one, so "x" leaves 3 as 3. Lots
    // keep only the parts that parse, so "12, x,14" gives [12, 14] and an empty field gives []. A
    // duesSince that does not parse becomes 0. With the box unticked the rental is null; otherwise
    // the old rental, or a new one keyed by the address, gets the chosen type and trimmed link.
    // The resident is always re-keyed to the property's address.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("${stringResource(Res.string.edit_property)}: ${property.address}") },
        confirmButton = {
            TextButton(onClick = {
                onSave(
                    property.copy(
                        section = section.trim().toIntOrNull() ?: property.section,
                        lot = lots.split(',').mapNotNull { it.trim().toIntOrNull() },
                        nassourLot = nassourLot,
                        duesLastPaid = duesLastPaid.trim(),
                        duesSince = duesSince.trim().toIntOrNull() ?: 0,
                    ),
                    if (hasStr) (str ?: ShortTermRental(property.address)).copy(type = strType, listingLink = strLink.trim()) else null,
                    resident.copy(address = property.address, lastName = lastName.trim(), residents = residents.trim()),
                )
            }) { Text(stringResource(Res.string.save)) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(Res.string.cancel)) } },
        text = {
            Column(
                Modifier.heightIn(max = 480.dp).verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                OutlinedTextField(section, { section = it }, label = { Text(stringResource(Res.string.field_section)) }, singleLine = true)
                OutlinedTextField(lots, { lots = it }, label = { Text(stringResource(Res.string.field_lot)) }, singleLine = true)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Checkbox(nassourLot, { nassourLot = it })
                    Text(stringResource(Res.string.field_nassour_lot))
                }
                OutlinedTextField(duesLastPaid, { duesLastPaid = it }, label = { Text(stringResource(Res.string.field_dues_last_paid)) }, singleLine = true)
                OutlinedTextField(duesSince, { duesSince = it }, label = { Text(stringResource(Res.string.dues_since)) }, singleLine = true)
                OutlinedTextField(lastName, { lastName = it }, label = { Text(stringResource(Res.string.field_last_name)) }, singleLine = true)
                // Not single-line, so names can go on separate lines; Save trims only the ends.
                OutlinedTextField(residents, { residents = it }, label = { Text(stringResource(Res.string.field_residents)) })
                // Shown only when the map has entries; only its values are displayed, joined by
                // commas, and nothing here edits them.
                if (claimedByNames.isNotEmpty()) {
                    Text(stringResource(Res.string.field_claimed_by), style = MaterialTheme.typography.labelMedium)
                    Text(claimedByNames.values.joinToString(", "), style = MaterialTheme.typography.bodySmall)
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Unticking hides the rental fields but keeps strType and strLink, so
                    // re-ticking restores them before Save.
                    Checkbox(hasStr, { hasStr = it })
                    Text(stringResource(Res.string.str_dialog_section_label))
                }
                if (hasStr) {
                    Text(stringResource(Res.string.str_type_label), style = MaterialTheme.typography.labelMedium)
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // One chip per enum entry in declaration order; a new entry also needs a
                        // branch in the when below, which must cover every entry to yield a label.
                        ShortTermRentalType.entries.forEach { type ->
                            FilterChip(
                                selected = strType == type,
                                onClick = { strType = type },
                                label = {
                                    Text(stringResource(when (type) {
                                        ShortTermRentalType.FULL -> Res.string.str_type_full
                                        ShortTermRentalType.CASITA -> Res.string.str_type_casita
                                        ShortTermRentalType.ROOMS -> Res.string.str_type_rooms
                                    }))
                                },
                            )
                        }
                    }
                    OutlinedTextField(strLink, { strLink = it }, label = { Text(stringResource(Res.string.str_link_label)) }, singleLine = true)
                    // The verified date comes from the original rental, not from edits, so a
                    // rental created in this dialog always shows the unverified label; zero also
                    // counts as unverified.
                    val verified = str?.lastVerifiedDate ?: 0L
                    Text(
                        if (verified > 0) stringResource(Res.string.str_verified_date_label, verified.toDateString())
                        else stringResource(Res.string.str_unverified_label),
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        },
    )
}
