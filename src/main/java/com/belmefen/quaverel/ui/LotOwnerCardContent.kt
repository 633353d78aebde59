/*
 * Renders the body of one owner's card inside a column: the owner name, a comma-separated list of
 * lot addresses, a line of distinct sections and the total acreage. An icon button can be overlaid
 * at the top-right corner, and pressing it passes the owner to the click callback. The text column
 * and the button share one Box, so the column is padded to keep its text clear of the button.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.lots_acreage_label
import quaverel.composeapp.generated.resources.lots_no_address
import quaverel.composeapp.generated.resources.lots_section_surrounding_label
import quaverel.composeapp.generated.resources.property_filter_section
import quaverel.composeapp.generated.resources.public_24px
import com.belmefen.quaverel.model.Lot
import com.belmefen.quaverel.model.LotOwner
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

@Composable
internal fun ColumnScope.LotOwnerCardContent(owner: LotOwner, showFacebookIcons: Boolean, onFacebookClick: (LotOwner) -> Unit) {
    Box(Modifier.fillMaxWidth()) {
        // The extra 36dp of end padding, on top of the 12dp, reserves room for the IconButton
        // aligned TopEnd in the same Box. This space is reserved even when no icon is shown.
        Column(
            modifier = Modifier.padding(12.dp).padding(end = 36.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(text = owner.name, style = MaterialTheme.typography.titleSmall)
            val noAddressLabel = stringResource(Res.string.lots_no_address)
            // The remember is keyed on the no-address label, so the lambda is rebuilt only when
            // that string changes. Lots with a null situsAddress show the label instead, so
            // addresses "12 Elm" and null become "12 Elm, " followed by the label.
            val lotLabelProvider = remember(noAddressLabel) { { lot: Lot -> lot.situsAddress ?: noAddressLabel } }
            Text(text = owner.lots.joinToString(", ", transform = lotLabelProvider), style = MaterialTheme.typography.bodySmall)
            // Sections line: dedupe + sort + format as one comma-separated line.
            // Surrounding lots (section == 0) map to the surrounding label.
            val surroundingLabel = stringResource(Res.string.lots_section_surrounding_label)
            // For example, sections [3, 0, 3, 1] become [3, 0, 1] after distinct, then [0, 1, 3]
            // after sorting. They render as the surrounding label followed by the labels for
            // sections 1 and 3. An owner with no lots gets an empty line.
            val sectionLabels = owner.lots.map { it.section }.distinct().sorted().map { section ->
                if (section == 0) surroundingLabel else stringResource(Res.string.property_filter_section, section.toString())
            }
            Text(
                text = sectionLabels.joinToString(", "),
                style = MaterialTheme.typography.labelSmall
            )
            // Total acreage across all of the owner's lots.
            val totalAcres = owner.lots.sumOf { it.acres }
            // An owner with no lots sums to zero, and that zero is still formatted and shown.
            Text(
                text = stringResource(Res.string.lots_acreage_label, formatAcres(totalAcres)),
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
        // Only owners with at least one Facebook account get the icon.
        if (showFacebookIcons && owner.facebookAccounts.isNotEmpty()) {
            // The click lambda is remembered per owner and callback, so the same instance is
            // reused until either of them changes.
            IconButton(
                onClick = remember(owner, onFacebookClick) { { onFacebookClick(owner) } },
                modifier = Modifier.align(Alignment.TopEnd)
            ) {
                Icon(
                    painter = painterResource(Res.drawable.public_24px),
                    contentDescription = null
                )
            }
        }
    }
}
