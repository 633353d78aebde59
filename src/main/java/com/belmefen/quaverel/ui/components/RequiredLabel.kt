package com.belmefen.quaverel.ui.components

import androidx.compose.runtime.Composable
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.required_field_label
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

/**
 * Resolves the given label and formats it with the required-field label resource.
 */
@Composable
fun requiredLabel(label: StringResource): String {
    val resolved = stringResource(label)
    // The resolved label is the format argument, so the resource string needs exactly one
    // placeholder for it.
    return stringResource(Res.string.required_field_label, resolved)
}
