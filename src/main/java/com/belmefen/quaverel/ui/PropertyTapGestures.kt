package com.belmefen.quaverel.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import com.belmefen.quaverel.model.Property
import com.belmefen.quaverel.viewmodel.ManagePropertiesViewModel

/**
 * Pointer handler for a property row: a double tap opens the edit dialog for that property.
 */
internal class PropertyTapGestures(
    private val vm: ManagePropertiesViewModel,
    private val property: Property,
) : PointerInputEventHandler {
    /**
     * Single taps are ignored; the row captures the property when built, so a recomposed row must
     * pass a new instance to target a different address.
     */
    override suspend fun PointerInputScope.invoke() {
        // The dialog is looked up by address, so two properties sharing an address open the same
        // one.
        detectTapGestures(onDoubleTap = { vm.openEditDialog(property.address) })
    }
}
