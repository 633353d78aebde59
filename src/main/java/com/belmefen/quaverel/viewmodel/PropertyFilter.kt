/*
 * Sealed filter choices, either one of two fixed singletons or a Section picked by number.
 */
package com.belmefen.quaverel.viewmodel

sealed class PropertyFilter {
    object NassourOnly : PropertyFilter()
    object ShortTermRentalOnly : PropertyFilter()
    data class Section(val section: Int) : PropertyFilter()
}
