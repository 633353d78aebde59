/*
 * Builds a display label from a resident record's last name and residents.
 */
package com.belmefen.quaverel.ui

import androidx.compose.runtime.Composable

import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.property_resident_names

import com.belmefen.quaverel.model.PropertyResident

import org.jetbrains.compose.resources.stringResource

@Composable
fun PropertyResident.displayNames(): String? {
    // If both are blank the result is null, and if one is blank the other is returned as is; the
    // localized format is used only when both are set.
    return when {
        lastName.isBlank() && residents.isBlank() -> null
        residents.isBlank() -> lastName
        lastName.isBlank() -> residents
        else -> stringResource(Res.string.property_resident_names, lastName, residents)
    }
}
