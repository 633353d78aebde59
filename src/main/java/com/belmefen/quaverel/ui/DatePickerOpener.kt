/*
 * Opens the moved-in date picker by setting its shared visibility flag to true.
 */
package com.belmefen.quaverel.ui

import androidx.compose.runtime.MutableState

internal class DatePickerOpener(
    private val showMovedInDatePicker: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showMovedInDatePicker.value = true
    }
}
