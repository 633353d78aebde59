/*
 * Sealed states for editing a property, where Editing carries the data being edited and Error
 * carries a message.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Property
import com.belmefen.quaverel.model.PropertyResident
import com.belmefen.quaverel.model.ShortTermRental

sealed class PropertyEditState {
    object Idle : PropertyEditState()
    object Loading : PropertyEditState()
    /**
     * claimedByNames defaults to an empty map so callers may omit it, and str may be null while
     * resident is required.
     */
    data class Editing(
        val property: Property,
        val str: ShortTermRental?,
        val resident: PropertyResident,
        val claimedByNames: Map<String, String> = emptyMap()
    ) : PropertyEditState()
    object Saving : PropertyEditState()
    data class Error(val message: String) : PropertyEditState()
}
