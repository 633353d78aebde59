/*
 * Draws two small post controls: a like icon with a count that can open a list of likers' names,
 * and a flag icon whose look follows whether the post is flagged. The like control keeps one piece
 * of local state, whether the likers dialog is open, and hands each tap back to the caller through
 * callbacks.
 */
package com.belmefen.quaverel.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ThumbUp
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.cd_flag_post
import quaverel.composeapp.generated.resources.cd_like
import com.belmefen.quaverel.ui.AppIcons
import com.belmefen.quaverel.ui.dialogs.LikersDialog
import org.jetbrains.compose.resources.stringResource

@Composable
fun LikeButton(
    isLiked: Boolean,
    likeCount: Int,
    onLike: () -> Unit,
    enabled: Boolean = true,
    likerNames: List<String> = emptyList()
) {
    // Survives recomposition through remember; only a tap on the count sets it, and only the
    // dialog's dismiss callback clears it.
    var showLikers by remember { mutableStateOf(false) }

    // Liked is checked before disabled, so isLiked=true with enabled=false still gets the primary
    // tint.
    val iconTint = if (isLiked) MaterialTheme.colorScheme.primary
    else if (!enabled) MaterialTheme.colorScheme.outlineVariant
    else MaterialTheme.colorScheme.onSurfaceVariant

    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Icon(
            imageVector = Icons.Default.ThumbUp,
            contentDescription = stringResource(Res.string.cd_like),
            modifier = Modifier
                .size(16.dp)
                .clickable(enabled = enabled, onClick = onLike),
            tint = iconTint
        )
        // For a count of zero or less, no number is drawn, so the likers dialog cannot be opened
        // from here.
        if (likeCount > 0) {
            Text(
                text = likeCount.toString(),
                style = MaterialTheme.typography.labelSmall,
                color = iconTint,
                // The count opens the likers list only when there are names to show
                modifier = if (likerNames.isNotEmpty()) Modifier.clickable { showLikers = true } else Modifier
            )
        }
    }

    // Placed outside the Row, so the dialog does not take part in the row's layout.
    if (showLikers) {
        LikersDialog(likerNames) { showLikers = false }
    }
}

@Composable
fun FlagButton(
    isFlagged: Boolean = false,
    onClick: () -> Unit
) {
    // Unlike the like icon, this one is always clickable; the caller decides what a tap does.
    Icon(
        imageVector = if (isFlagged) AppIcons.flagFilled else AppIcons.flagOutlined,
        contentDescription = stringResource(Res.string.cd_flag_post),
        modifier = Modifier
            .size(20.dp)
            .clickable(onClick = onClick),
        tint = if (isFlagged) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.outlineVariant
    )
}
