/*
 * Holds prebuilt composable lambdas for the help post detail UI. Each one renders a single label
 * or icon whose text is looked up through stringResource when it composes, so it follows the
 * current resource locale. None of them hold state or take arguments, except one that accepts a
 * callback and discards it.
 */
package com.belmefen.quaverel.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.admin
import quaverel.composeapp.generated.resources.cd_help_post_settings
import quaverel.composeapp.generated.resources.cd_send_help_reply
import quaverel.composeapp.generated.resources.copy_text
import quaverel.composeapp.generated.resources.delete
import quaverel.composeapp.generated.resources.edit
import quaverel.composeapp.generated.resources.help_board_add_reply
import quaverel.composeapp.generated.resources.help_board_close_post
import org.jetbrains.compose.resources.stringResource

internal object HelpPostDetailScreenKt {
    /**
     * Accepts a lambda argument, never invokes it, and emits no UI.
     */
    val ignoredActionLambda: @Composable (() -> Unit) -> Unit = {
    }

    val addReplyLabel: @Composable () -> Unit = {
        Text(stringResource(Res.string.help_board_add_reply))
    }

    val copyTextLabel: @Composable () -> Unit = {
        Text(stringResource(Res.string.copy_text))
    }

    val editLabel: @Composable () -> Unit = {
        Text(stringResource(Res.string.edit))
    }

    /**
     * Uses the same delete string as deleteLabel, but tinted with the theme's error color.
     */
    val deleteErrorLabel: @Composable () -> Unit = {
        Text(stringResource(Res.string.delete), color = MaterialTheme.colorScheme.error)
    }

    val closePostLabel: @Composable () -> Unit = {
        Text(stringResource(Res.string.help_board_close_post))
    }

    /**
     * The string resource becomes the icon's content description for accessibility services.
     */
    val settingsIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Settings, stringResource(Res.string.cd_help_post_settings))
    }

    val adminLabel: @Composable () -> Unit = {
        Text(stringResource(Res.string.admin))
    }

    val deleteLabel: @Composable () -> Unit = {
        Text(stringResource(Res.string.delete))
    }

    /**
     * The auto-mirrored Send icon flips horizontally in right-to-left layouts.
     */
    val sendIcon: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.Send, stringResource(Res.string.cd_send_help_reply))
    }
}
