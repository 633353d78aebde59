/*
 * Renders a lot's details as a full-width, padded column of four text lines. It is placed inside
 * whatever ColumnScope the caller provides, such as the Card in LotItemContent. Three of the lines
 * read a nullable Lot field and show a localized placeholder from the generated resources when it
 * is null. The isCurrent flag only changes the weight of the first line.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.lots_acreage_label
import quaverel.composeapp.generated.resources.lots_lot_number_label
import quaverel.composeapp.generated.resources.lots_no_address
import quaverel.composeapp.generated.resources.lots_no_owner
import quaverel.composeapp.generated.resources.lots_prop_id_label

import com.belmefen.quaverel.model.Lot
import com.belmefen.quaverel.model.lotNumberText

import org.jetbrains.compose.resources.stringResource

/** Body of a lot card: label, address, acreage and owner. */
@Composable
internal fun ColumnScope.LotCardContent(
    lot: Lot,
    isCurrent: Boolean
) {
    // A nested Column is used so the 8.dp padding and start alignment apply to this content as a
    // unit.
    Column(
        modifier = Modifier.fillMaxWidth().padding(8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Prefer the lot number; fall back to the property id.
        val lotNumberLabel = lot.lotNumberText?.let {
            // This only runs when lotNumberText is non-null, so lotNumberLabel is null exactly
            // when the lot has no number text.
            stringResource(Res.string.lots_lot_number_label, it)
        }
        // Bold marks the current lot, the same flag that LotItemContent uses to pick the card
        // colour.
        Text(
            text = lotNumberLabel ?: stringResource(Res.string.lots_prop_id_label, lot.propId),
            fontWeight = if (isCurrent) FontWeight.Bold else FontWeight.Normal,
            style = MaterialTheme.typography.labelMedium
        )
        // A null address becomes the no-address string rather than a missing line.
        Text(
            text = lot.situsAddress ?: stringResource(Res.string.lots_no_address),
            style = MaterialTheme.typography.bodySmall
        )
        // Acreage has no null fallback: formatAcres turns lot.acres into text that fills the
        // acreage label. The secondary lines use onSurfaceVariant to de-emphasise them.
        Text(
            text = stringResource(Res.string.lots_acreage_label, formatAcres(lot.acres)),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall
        )
        // A null owner name becomes the no-owner string.
        Text(
            text = lot.ownerName ?: stringResource(Res.string.lots_no_owner),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall
        )
    }
}
