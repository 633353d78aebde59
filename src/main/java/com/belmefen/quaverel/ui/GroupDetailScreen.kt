package com.belmefen.quaverel.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.cd_add_group_image
import quaverel.composeapp.generated.resources.cd_cancel_group_image_edit
import quaverel.composeapp.generated.resources.cd_close_replies
import quaverel.composeapp.generated.resources.cd_confirm_group_image_edit
import quaverel.composeapp.generated.resources.cd_delete_group_image
import quaverel.composeapp.generated.resources.cd_group_settings
import quaverel.composeapp.generated.resources.copy_text
import quaverel.composeapp.generated.resources.create_poll
import quaverel.composeapp.generated.resources.delete
import quaverel.composeapp.generated.resources.edit
import quaverel.composeapp.generated.resources.group_leave
import quaverel.composeapp.generated.resources.group_post_placeholder
import quaverel.composeapp.generated.resources.group_reply_placeholder
import quaverel.composeapp.generated.resources.share_my_contact_info
import org.jetbrains.compose.resources.stringResource

/**
 * Top-level composable lambdas, so each slot content is a single stable instance shared by every
 * screen that passes it, not a new lambda built per call. Each resolves its string on every
 * composition, so a locale change is picked up without restarting.
 */
val groupSettingsIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Settings, contentDescription = stringResource(Res.string.cd_group_settings))
}

val createPollText: @Composable () -> Unit = { Text(stringResource(Res.string.create_poll)) }

/**
 * The error color marks leaving the group as the destructive choice in its menu.
 */
val leaveGroupText: @Composable () -> Unit = {
    Text(stringResource(Res.string.group_leave), color = MaterialTheme.colorScheme.error)
}

val groupPostPlaceholderText: @Composable () -> Unit = {
    Text(stringResource(Res.string.group_post_placeholder))
}

/**
 * The four image-edit icons share a 20.dp size and the primary tint so they line up as one row of
 * controls. Keep any new icon in that row at the same size and tint.
 */
val cancelEditIcon: @Composable () -> Unit = {
    Icon(
        Icons.Default.Close,
        contentDescription = stringResource(Res.string.cd_cancel_group_image_edit),
        modifier = Modifier.size(20.dp),
        tint = MaterialTheme.colorScheme.primary
    )
}

val confirmEditIcon: @Composable () -> Unit = {
    Icon(
        Icons.Default.Check,
        contentDescription = stringResource(Res.string.cd_confirm_group_image_edit),
        modifier = Modifier.size(20.dp),
        tint = MaterialTheme.colorScheme.primary
    )
}

/**
 * AppIcons.Image is used here instead of a Material default icon. The content description must
 * stay set, since this icon is the only label the button has.
 */
val addGroupImageIcon: @Composable () -> Unit = {
    Icon(
        AppIcons.Image,
        contentDescription = stringResource(Res.string.cd_add_group_image),
        modifier = Modifier.size(20.dp),
        tint = MaterialTheme.colorScheme.primary
    )
}

val deleteGroupImageIcon: @Composable () -> Unit = {
    Icon(
        Icons.Default.Delete,
        contentDescription = stringResource(Res.string.cd_delete_group_image),
        modifier = Modifier.size(20.dp),
        tint = MaterialTheme.colorScheme.primary
    )
}

val groupReplyPlaceholderText: @Composable () -> Unit = { Text(stringResource(Res.string.group_reply_placeholder)) }

val closeRepliesIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Close, contentDescription = stringResource(Res.string.cd_close_replies))
}

val copyText: @Composable () -> Unit = { Text(stringResource(Res.string.copy_text)) }
val shareContactInfoText: @Composable () -> Unit = { Text(stringResource(Res.string.share_my_contact_info)) }
val editText: @Composable () -> Unit = { Text(stringResource(Res.string.edit)) }
val deleteText: @Composable () -> Unit = {
    Text(stringResource(Res.string.delete))
}

/**
 * These resolve the same strings as the four values above. The menu keeps its own names so menu
 * wording can change without touching the other uses.
 */
val copyTextMenu: @Composable () -> Unit = { Text(stringResource(Res.string.copy_text)) }
val shareContactInfoMenu: @Composable () -> Unit = { Text(stringResource(Res.string.share_my_contact_info)) }
val editMenuText: @Composable () -> Unit = { Text(stringResource(Res.string.edit)) }
val deleteMenuText: @Composable () -> Unit = { Text(stringResource(Res.string.delete)) }
