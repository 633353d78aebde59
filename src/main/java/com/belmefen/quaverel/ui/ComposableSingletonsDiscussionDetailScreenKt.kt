/*
 * Holds fixed composable lambdas for the discussion detail screen: text labels read from generated
 * string resources, and icons with localized content descriptions. Each lambda is created once,
 * when the object initializes, so callers reuse the same instance as a slot argument instead of
 * building a new one. Strings are resolved only when a lambda is composed, not when it is stored.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.admin
import quaverel.composeapp.generated.resources.cd_add_discussion_image
import quaverel.composeapp.generated.resources.cd_cancel_discussion_image_edit
import quaverel.composeapp.generated.resources.cd_confirm_discussion_image_edit
import quaverel.composeapp.generated.resources.cd_delete_discussion_image
import quaverel.composeapp.generated.resources.cd_discussion_settings
import quaverel.composeapp.generated.resources.cd_edit_resolution
import quaverel.composeapp.generated.resources.cd_more_options
import quaverel.composeapp.generated.resources.copy_text
import quaverel.composeapp.generated.resources.delete
import quaverel.composeapp.generated.resources.discussion_comment_placeholder
import quaverel.composeapp.generated.resources.edit
import quaverel.composeapp.generated.resources.edit_topic
import quaverel.composeapp.generated.resources.resolve_discussion

import org.jetbrains.compose.resources.stringResource

/**
 * Singleton composable lambdas used by DiscussionDetailScreen.
 */
internal object ComposableSingletonsDiscussionDetailScreenKt {
    /**
     * Emits one Text with the admin string.
     */
    val adminLabel: @Composable () -> Unit = {
        Text(stringResource(Res.string.admin))
    }

    /**
     * Accepts a click callback but never calls it and emits nothing, so it can fill a slot that
     * expects this shape while showing no content.
     */
    val noopClickLambda: @Composable (() -> Unit) -> Unit = { }

    /**
     * No size or tint is passed, so this icon uses the defaults of Icon, unlike the image-edit
     * icons below.
     */
    val settingsIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.Settings,
            contentDescription = stringResource(Res.string.cd_discussion_settings)
        )
    }

    /**
     * These label lambdas each wrap one string resource in a plain Text with no styling, so the
     * caller's surrounding text style applies.
     */
    val editTopicLabel: @Composable () -> Unit = { Text(stringResource(Res.string.edit_topic)) }
    val deleteLabel: @Composable () -> Unit = { Text(stringResource(Res.string.delete)) }
    val resolveDiscussionLabel: @Composable () -> Unit = { Text(stringResource(Res.string.resolve_discussion)) }
    val discussionCommentPlaceholder: @Composable () -> Unit = { Text(stringResource(Res.string.discussion_comment_placeholder)) }

    /**
     * The four image-edit icons from here through deleteDiscussionIcon share a 20.dp size and the
     * primary tint, so they stay visually uniform.
     */
    val cancelEditIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Close, stringResource(Res.string.cd_cancel_discussion_image_edit), modifier = Modifier.size(20.dp), tint = MaterialTheme.colorScheme.primary)
    }
    val confirmEditIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Check, stringResource(Res.string.cd_confirm_discussion_image_edit), modifier = Modifier.size(20.dp), tint = MaterialTheme.colorScheme.primary)
    }
    val addDiscussionIcon: @Composable () -> Unit = {
        Icon(AppIcons.image, stringResource(Res.string.cd_add_discussion_image), modifier = Modifier.size(20.dp), tint = MaterialTheme.colorScheme.primary)
    }
    val deleteDiscussionIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Delete, stringResource(Res.string.cd_delete_discussion_image), modifier = Modifier.size(20.dp), tint = MaterialTheme.colorScheme.primary)
    }


    /**
     * This icon is smaller, at 16.dp, and uses the onTertiaryContainer tint, so it contrasts with
     * a tertiary-container background.
     */
    val editResolutionIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Edit, stringResource(Res.string.cd_edit_resolution), modifier = Modifier.size(16.dp), tint = MaterialTheme.colorScheme.onTertiaryContainer)
    }
    /**
     * Uses the onSurfaceVariant tint at the default icon size.
     */
    val moreOptionsIcon: @Composable () -> Unit = {
        Icon(AppIcons.moreHoriz, contentDescription = stringResource(Res.string.cd_more_options), tint = MaterialTheme.colorScheme.onSurfaceVariant)
    }
    /**
     * A null content description marks the icon as decorative, so accessibility services do not
     * announce it.
     */
    val flagIcon: @Composable () -> Unit = {
        Icon(AppIcons.flagOutlined, contentDescription = null)
    }
    /**
     * Shows the same delete string as deleteLabel, but it is a separate lambda instance.
     */
    val deleteMenuLabel: @Composable () -> Unit = { Text(stringResource(Res.string.delete)) }
    val copyTextLabel: @Composable () -> Unit = { Text(stringResource(Res.string.copy_text)) }
    val editLabel: @Composable () -> Unit = { Text(stringResource(Res.string.edit)) }
}
