package com.belmefen.quaverel.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.property_residents
import quaverel.composeapp.generated.resources.property_section_lot
import com.belmefen.quaverel.model.Property
import com.belmefen.quaverel.model.PropertyResident
import org.jetbrains.compose.resources.stringResource

/**
 * Content of a property card. Line 1 is the address; line 2 the resident name(s), when a
 * resident is known for the address; line 3 the section / lot line; last, the resident count
 * when the property has been claimed.
 */
internal class PropertyCardContent(
    private val property: Property,
    private val residents: State<Map<String, PropertyResident>>,
) {
    /**
     * Draws its own Column inside the caller's ColumnScope, so the 12.dp padding and 2.dp spacing
     * apply only to these lines.
     */
    @Composable
    fun androidx.compose.foundation.layout.ColumnScope.invoke() {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = property.address,
                style = MaterialTheme.typography.titleSmall,
            )
            // Residents are keyed by exact address string; any difference in spelling or spacing
            // leaves the name line out.
            val resident = residents.value[property.address]
            // Reading residents.value here makes the card recompose whenever the map changes.
            val names = resident?.displayNames()
            // No resident, or no display name, means line 2 is omitted rather than shown blank.
            if (names != null) {
                Text(
                    text = names,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            // Section and lot numbers, read-only.
            Text(
                text = stringResource(
                    Res.string.property_section_lot,
                    property.section.toString(),
                    property.lot.joinToString(", "),
                ),
                style = MaterialTheme.typography.bodySmall,
            )
            // Resident count, shown only when the property has been claimed.
            if (property.claimedBy.isNotEmpty()) {
                // The count is the number of claimants, so a property claimed by three residents
                // reads with "3".
                Text(
                    text = stringResource(
                        Res.string.property_residents,
                        property.claimedBy.size.toString(),
                    ),
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.primary,
                )
            }
        }
    }
}
