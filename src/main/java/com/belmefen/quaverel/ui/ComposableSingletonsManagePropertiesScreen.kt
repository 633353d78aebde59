/*
 * Holds fixed composable lambdas, each of which renders either a localized text label or a check
 * icon. Keeping them as fields of an object lets callers pass the same lambda instance on every
 * composition instead of building a new one each time.
 */
package com.belmefen.quaverel.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.help_board_filter_all
import quaverel.composeapp.generated.resources.nassour_lots_only
import quaverel.composeapp.generated.resources.search_hint
import quaverel.composeapp.generated.resources.str_filter_menu_label
import org.jetbrains.compose.resources.stringResource

// Shared composable lambdas used by ManagePropertiesScreen.
internal object ComposableSingletonsManagePropertiesScreen {

    /**
     * The string is looked up with stringResource during composition, so the shown label follows
     * the current resource configuration.
     */
    internal val `lambda$1585428467`: @Composable () -> Unit = {
        Text(text = stringResource(Res.string.help_board_filter_all))
    }

    /**
     * A null contentDescription means accessibility services treat this check icon as decorative.
     */
    internal val `lambda$1969090228`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Check,
            contentDescription = null,
        )
    }

    internal val `lambda$1615606172`: @Composable () -> Unit = {
        Text(text = stringResource(Res.string.nassour_lots_only))
    }

    /**
     * This has the same content as the icon field above, but it is a separate object, so the two
     * fields are not identical references.
     */
    internal val `lambda$947371037`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Check,
            contentDescription = null,
        )
    }

    internal val `lambda$_316351109`: @Composable () -> Unit = {
        Text(text = stringResource(Res.string.str_filter_menu_label))
    }

    internal val `lambda$_984586244`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Check,
            contentDescription = null,
        )
    }

    internal val `lambda$_531246820`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Check,
            contentDescription = null,
        )
    }

    /**
     * The search hint text is also resolved at composition, like the other labels.
     */
    internal val `lambda$_377231248`: @Composable () -> Unit = {
        Text(text = stringResource(Res.string.search_hint))
    }
}
