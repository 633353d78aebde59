/*
 * Holds composable lambdas as object-level vals, so each is created once and the same instance can
 * be passed wherever a composable slot is expected. The nested group holds an add icon, a search
 * text label and two removal icons. Each lambda resolves its string inside its body, so the text
 * is looked up when composed, not when the val is initialized, and the lambdas may only be invoked
 * from composition.
 */
package com.belmefen.quaverel.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.cd_add_property
import quaverel.composeapp.generated.resources.cd_remove_property
import quaverel.composeapp.generated.resources.field_address_search
import org.jetbrains.compose.resources.stringResource

internal object ComposableSingletons {

    internal object AddressSearchField {
        internal val addIcon: @Composable (() -> Unit) =
            {
                Icon(
                    imageVector = Icons.Default.Add,
                    contentDescription = stringResource(Res.string.cd_add_property),
                )
            }

        /**
         * Renders only the resource text, with no styling, so the calling slot supplies
         * typography.
         */
        internal val fieldSearchText: @Composable (() -> Unit) =
            {
                Text(
                    text = stringResource(Res.string.field_address_search),
                )
            }

        /**
         * Shares its content description with deleteRemoveIcon, so accessibility services announce
         * both removal icons the same way.
         */
        internal val closeRemoveIcon: @Composable (() -> Unit) =
            {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = stringResource(Res.string.cd_remove_property),
                )
            }

        /**
         * Differs from closeRemoveIcon only in glyph and in the error tint, which is read from the
         * current MaterialTheme at composition.
         */
        internal val deleteRemoveIcon: @Composable (() -> Unit) =
            {
                Icon(
                    imageVector = Icons.Default.Delete,
                    contentDescription = stringResource(Res.string.cd_remove_property),
                    tint = MaterialTheme.colorScheme.error,
                )
            }
    }
}
