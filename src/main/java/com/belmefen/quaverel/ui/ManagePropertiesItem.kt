/*
 * Draws one row of the properties list: it picks the property at the given index, builds a tap
 * handler for it and shows a full-width card filled by PropertyCardContent with the shared
 * residents state. Because it is a composable function of (LazyItemScope, Int), an instance can
 * serve as the item content of a lazy list.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput

import com.belmefen.quaverel.model.Property
import com.belmefen.quaverel.model.PropertyResident
import com.belmefen.quaverel.viewmodel.ManagePropertiesViewModel

// Item content for the properties list: one card per property.
internal class ManagePropertiesItem(
    private val items: List<Property>,
    private val vm: ManagePropertiesViewModel,
    private val residents: State<Map<String, PropertyResident>>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Throws if index is outside items, so the list's item count must match items.size.
        val property = items[index]
        val cardModifier = Modifier.fillMaxWidth()
        val pressKey = property.address
        // One handler per property, remembered for the current view model and property.
        val pressHandler: PointerInputEventHandler = remember(vm, property) { PropertyTapGestures(vm, property) }
        Card(modifier = cardModifier.pointerInput(pressKey, pressHandler)) {
            with(PropertyCardContent(property, residents)) { invoke() }
        }
    }
}
