/*
 * Shows a list of chosen properties, each picked by typing part of an address and choosing a match
 * from a dropdown. The caller owns the selected list and gets every change through onAdd,
 * onReplace and onRemove; this code keeps only transient UI state. One shared query string feeds a
 * single filtered match list, and that list is used either by the inline new-entry row or by
 * whichever existing row is being edited. Starting either mode resets the other, so only one row
 * at a time reads the query.
 */
package com.belmefen.quaverel.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.section_claimed_properties
import com.belmefen.quaverel.model.Property
import com.belmefen.quaverel.viewmodel.AddressViewModel
import org.jetbrains.compose.resources.stringResource

@Composable
fun ClaimedPropertiesField(
    selectedProperties: List<Property>,
    onAdd: (Property) -> Unit,
    onReplace: (old: Property, new: Property) -> Unit,
    onRemove: (Property) -> Unit,
    modifier: Modifier = Modifier,
    errorText: String? = null,
    addressViewModel: AddressViewModel = viewModel { AddressViewModel() },
) {
    // Match candidates come from the view model's property collection; only its values are
    // searched.
    val allProperties by addressViewModel.properties.collectAsStateWithLifecycle()

    // Which property is being edited, whether a new entry is being added, and the search text
    var editingProperty by remember { mutableStateOf<Property?>(null) }
    var addingNew by remember { mutableStateOf(false) }
    var query by remember { mutableStateOf("") }

    val selectedAddresses = selectedProperties.map { it.address }.toSet()
    // Every address already chosen is excluded except the one being edited, so that row can still
    // find its current address. Example: selected {"1 Elm St", "9 Oak Ave"} while editing "9 Oak
    // Ave" gives exclusions {"1 Elm St"}.
    val exclusions = if (editingProperty != null) selectedAddresses - editingProperty!!.address else selectedAddresses

    // A blank query yields no matches, which keeps every dropdown closed until something is typed.
    // Matching is a case-insensitive substring test, so "oak" finds "9 Oak Ave".
    val filtered = if (query.isBlank()) emptyList() else {
        allProperties.values.filter { p ->
            p.address !in exclusions && p.address.contains(query, ignoreCase = true)
        }
    }

    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        // Section header row
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = stringResource(Res.string.section_claimed_properties),
                style = MaterialTheme.typography.labelLarge,
                color = if (errorText != null) MaterialTheme.colorScheme.error
                        else MaterialTheme.colorScheme.onSurfaceVariant,
            )
            Spacer(Modifier.weight(1f))
            // Opening a new entry cancels any row edit and clears the query, so the new row starts
            // with no matches.
            IconButton(onClick = { addingNew = true; editingProperty = null; query = "" }) {
                Icon(Icons.Default.Add, contentDescription = null)
            }
        }

        // Inline new-entry row (not yet saved to the list)
        if (addingNew) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // The menu is open exactly when there are matches; onExpandedChange ignores taps,
                // so only typing opens or closes it.
                ExposedDropdownMenuBox(
                    expanded = filtered.isNotEmpty(),
                    onExpandedChange = { },
                    modifier = Modifier.weight(1f),
                ) {
                    OutlinedTextField(
                        value = query,
                        onValueChange = { query = it },
                        modifier = Modifier
                            .menuAnchor(ExposedDropdownMenuAnchorType.PrimaryEditable)
                            .fillMaxWidth(),
                        label = { Text("Address") },
                        singleLine = true,
                        trailingIcon = {
                            ExposedDropdownMenuDefaults.TrailingIcon(expanded = filtered.isNotEmpty())
                        },
                    )
                    ExposedDropdownMenu(expanded = filtered.isNotEmpty(), onDismissRequest = { }) {
                        filtered.forEach { p ->
                            DropdownMenuItem(
                                text = { Text(p.address) },
                                onClick = { onAdd(p); addingNew = false; query = "" },
                            )
                        }
                    }
                }
                // Cancelling just hides the row and clears the text; nothing is reported to the
                // caller.
                IconButton(onClick = { addingNew = false; query = "" }) {
                    Icon(Icons.Default.Close, contentDescription = null)
                }
            }
        }

        // Existing property rows
        selectedProperties.forEach { property ->
            val isEditing = editingProperty == property
            // Rows are matched to edit state with ==, so two equal properties in the list would
            // both appear to be in edit mode.
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                ExposedDropdownMenuBox(
                    expanded = isEditing && filtered.isNotEmpty(),
                    onExpandedChange = { expanded ->
                        if (expanded) { editingProperty = property; addingNew = false; query = "" }
                        else if (editingProperty == property) { editingProperty = null; query = "" }
                    },
                    modifier = Modifier.weight(1f),
                ) {
                    OutlinedTextField(
                        value = if (isEditing) query else property.address,
                        onValueChange = { newValue -> if (isEditing) query = newValue },
                        modifier = Modifier
                            .menuAnchor(ExposedDropdownMenuAnchorType.PrimaryEditable)
                            .fillMaxWidth(),
                        singleLine = true,
                        trailingIcon = {
                            ExposedDropdownMenuDefaults.TrailingIcon(
                                expanded = isEditing && filtered.isNotEmpty(),
                            )
                        },
                    )
                    ExposedDropdownMenu(
                        expanded = isEditing && filtered.isNotEmpty(),
                        onDismissRequest = { editingProperty = null; query = "" },
                    ) {
                        filtered.forEach { p ->
                            DropdownMenuItem(
                                text = { Text(p.address) },
                                onClick = { onReplace(property, p); editingProperty = null; query = "" },
                            )
                        }
                    }
                }
                // Edit state is cleared before removal so that editingProperty is not left
                // pointing at a property the caller is about to drop.
                IconButton(onClick = { if (isEditing) { editingProperty = null; query = "" }; onRemove(property) }) {
                    Icon(Icons.Default.Close, contentDescription = null)
                }
            }
        }

        // The same errorText also turns the header label red, so the section is marked both at the
        // top and at the bottom.
        if (errorText != null) {
            Text(
                text = errorText,
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
