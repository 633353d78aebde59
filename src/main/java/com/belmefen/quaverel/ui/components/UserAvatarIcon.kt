package com.belmefen.quaverel.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.action_select_avatar
import org.jetbrains.compose.resources.stringResource

/** Size of the unread dot on the top bar's buttons. */
val BadgeSize = 8.dp

/** The signed-in user's round photo, or the account icon while there is none; a tap picks a new one. */
@Composable
fun UserAvatarIcon(
    photoUrl: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
) {
    val avatarModifier = modifier.size(36.dp).clip(CircleShape).clickable(enabled = isEnabled, onClick = onClick)
    val description = stringResource(Res.string.action_select_avatar)
    if (photoUrl.isBlank()) {
        Icon(Icons.Filled.AccountCircle, contentDescription = description, modifier = avatarModifier)
    } else {
        AsyncImage(model = photoUrl, contentDescription = description, modifier = avatarModifier, contentScale = ContentScale.Crop)
    }
}
