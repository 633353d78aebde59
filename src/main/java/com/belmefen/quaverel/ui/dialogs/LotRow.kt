package com.belmefen.quaverel.ui.dialogs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belmefen.quaverel.model.Lot

/** One pickable lot: its address over its owner, with the given labels standing in for missing ones. */
@Composable
internal fun LotRow(lot: Lot, noAddressLabel: String, noOwnerLabel: String, onClick: () -> Unit) {
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 6.dp)) {
        Text(lot.situsAddress ?: noAddressLabel, style = MaterialTheme.typography.bodyMedium)
        Text(
            lot.ownerName ?: noOwnerLabel,
            style = MaterialTheme.typography.labelSmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}
