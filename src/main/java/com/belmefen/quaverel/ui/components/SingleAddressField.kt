/*
 * Lets the user pick one property by its address from the map of properties the address view model
 * exposes. The caller owns the selection: the field shows the selected property's address when one
 * is passed in, and otherwise shows the local query text. Every change is reported through
 * onSelect. Typing drops the selection and opens a dropdown of matching addresses sorted
 * alphabetically. Picking an item or tapping clear resets the query and closes the menu.
 */
package com.belmefen.quaverel.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.field_address_search
import com.belmefen.quaverel.model.Property
import com.belmefen.quaverel.viewmodel.AddressViewModel
import org.jetbrains.compose.resources.stringResource

/**
 * Autocomplete field for selecting a single address.
 * Shows an autocomplete dropdown filtered by typed text, but only when not already selected.
 * Once selected, shows the selected address with a clear button.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SingleAddressField(
    selectedProperty: Property?,
    onSelect: (Property?) -> Unit,
    modifier: Modifier = Modifier,
    required: Boolean = false,
    addressViewModel: AddressViewModel = viewModel { AddressViewModel() },
) {
    // Only the map's values are used, so keys play no part in filtering or display.
    val allProperties by addressViewModel.properties.collectAsStateWithLifecycle()
    // query is only meaningful when nothing is selected; reset naturally on clear
    var query by remember { mutableStateOf("") }
    // This records only that the user asked to open the menu; whether it actually shows also
    // depends on suggestions, as computed in showMenu.
    var expanded by remember { mutableStateOf(false) }

    // Only suggest when nothing is selected
    val suggestions = when {
        // With a property selected there are no suggestions, so the menu stays closed even when
        // expanded is true.
        selectedProperty != null -> emptyList()
        // Matching is case-insensitive. For example, the query "main" matches both "12 Main St"
        // and "Mainway 3". A blank query such as "  " falls to the else branch and lists every
        // property.
        query.isNotBlank() -> allProperties.values
            .filter { it.address.contains(query, ignoreCase = true) }
            .sortedBy { it.address }
        else -> allProperties.values.sortedBy { it.address }
    }

    // Requiring suggestions keeps an empty menu from opening when the typed text matches nothing.
    val showMenu = expanded && suggestions.isNotEmpty()

    ExposedDropdownMenuBox(
        expanded = showMenu,
        onExpandedChange = { expanded = it },
        modifier = modifier.fillMaxWidth(),
    ) {
        // A selected address wins over the query, and both selecting and clearing reset query to
        // "".
        val displayAddress = selectedProperty?.address ?: query
        // Any edit calls onSelect(null). Deleting the last character of a selected "12 Main St"
        // therefore makes "12 Main S" the new query and reopens filtering.
        OutlinedTextField(
            value = displayAddress,
            onValueChange = { text ->
                query = text
                expanded = true
                onSelect(null)
            },
            modifier = Modifier
                .menuAnchor(ExposedDropdownMenuAnchorType.PrimaryEditable)
                .fillMaxWidth(),
            label = {
                Text(if (required) requiredLabel(Res.string.field_address_search) else stringResource(Res.string.field_address_search))
            },
            trailingIcon = {
                if (selectedProperty != null) {
                    // Resetting query here keeps old typed text from reappearing once the
                    // selection is gone.
                    IconButton(onClick = {
                        onSelect(null)
                        query = ""
                        expanded = false
                    }) { Icon(Icons.Default.Clear, contentDescription = null) }
                } else {
                    ExposedDropdownMenuDefaults.TrailingIcon(
                        expanded = showMenu,
                        modifier = Modifier.menuAnchor(ExposedDropdownMenuAnchorType.SecondaryEditable),
                    )
                }
            },
            singleLine = true,
        )
        ExposedDropdownMenu(
            expanded = showMenu,
            onDismissRequest = { expanded = false },
        ) {
            // After onSelect(property), the field shows that address once the caller passes it
            // back as selectedProperty.
            suggestions.forEach { property ->
                DropdownMenuItem(
                    text = { Text(property.address) },
                    onClick = {
                        onSelect(property)
                        query = ""
                        expanded = false
                    },
                )
            }
        }
    }
}
