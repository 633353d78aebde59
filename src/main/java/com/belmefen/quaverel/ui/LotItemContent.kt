/*
 * Renders one lazy-list row as a clickable Card for the lot at index. Its colour and bold label
 * depend on whether that lot's propId equals the current State value. Clicks pass the propId to
 * the view model's toggleSelected.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

import com.belmefen.quaverel.model.Lot
import com.belmefen.quaverel.viewmodel.LotsViewModel

/** One row of the lot list; the current lot is highlighted. */
@Composable
internal fun LazyItemScope.LotItemContent(
    items: List<Lot>,
    vm: LotsViewModel,
    currentPropIdState: State<String?>,
    index: Int
) {
    // The index must lie within items, or this throws IndexOutOfBoundsException.
    val lot = items[index]
    // Reading value during composition makes the row recompose when the current id changes.
    val selected = lot.propId == currentPropIdState.value
    Card(
        modifier = Modifier.fillMaxWidth().clickable { vm.toggleSelected(lot.propId) },
        colors = CardDefaults.cardColors(
            containerColor = if (selected) {
                MaterialTheme.colorScheme.tertiaryContainer
            } else {
                MaterialTheme.colorScheme.surfaceVariant
            }
        ),
        content = { LotCardContent(lot, selected) }
    )
}
