/*
 * Builds the home screen's top bar by filling AppTopBar with a logo-and-title column, an optional
 * avatar slot, a messages button and an optional admin menu entry. The user's role decides what
 * notice appears under the app name and whether the avatar and messages controls are enabled.
 * Image bytes chosen in the picker go to onSaveAvatar. Logout and the about, settings and help
 * callbacks pass straight through to AppTopBar.
 */
package com.belmefen.quaverel.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.admin
import quaverel.composeapp.generated.resources.app_name
import quaverel.composeapp.generated.resources.ic_messages
import quaverel.composeapp.generated.resources.messages
import quaverel.composeapp.generated.resources.MountainOutline
import quaverel.composeapp.generated.resources.restricted_account_notice
import quaverel.composeapp.generated.resources.waiting_approval_name

import com.belmefen.quaverel.model.UserRole
import com.belmefen.quaverel.viewmodel.MainNavigation

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * Leaving onSaveAvatar or onAdmin null hides the avatar slot or the admin item. trailingActions
 * are drawn before the messages button.
 */
@Composable
fun HomeTopBar(
    role: UserRole,
    displayName: String,
    photoUrl: String,
    hasUnreadMessages: Boolean,
    onNavigate: (MainNavigation) -> Unit,
    onLogout: () -> Unit,
    onAdmin: (() -> Unit)? = null,
    onAbout: (() -> Unit)? = null,
    onSettings: (() -> Unit)? = null,
    onHelp: (() -> Unit)? = null,
    onSaveAvatar: ((ByteArray) -> Unit)? = null,
    trailingActions: @Composable RowScope.() -> Unit = {}
) {
    // Every role except USER counts here, so a RESTRICTED account still gets the enabled messages
    // button and avatar.
    val isFullMember = role != UserRole.USER
    // Picker errors are dropped and a null result is ignored, so onSaveAvatar only ever receives
    // non-null bytes.
    val pickAvatar = rememberImagePicker(
        onError = {},
        onBytes = { bytes -> if (bytes != null) onSaveAvatar?.invoke(bytes) }
    )

    // leadingContent becomes null without an avatar handler, while extraMenuItems falls back to an
    // empty lambda when onAdmin is null. The admin item closes the menu before it calls onAdmin.
    AppTopBar(
        title = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The height is fixed at 24 dp and the width follows the 4.1834865 ratio, so the
                // logo is about 100 dp wide (24 × 4.18 ≈ 100.4).
                Image(
                    painter = painterResource(Res.drawable.MountainOutline),
                    contentDescription = null,
                    modifier = Modifier.height(24.dp).aspectRatio(4.1834865f)
                )
                Text(
                    stringResource(Res.string.app_name),
                )
                // Only USER and RESTRICTED get a notice line; any other role shows just the logo
                // and the app name.
                if (role == UserRole.USER) {
                    // displayName is passed as the format argument of the approval string.
                    Text(
                        text = stringResource(Res.string.waiting_approval_name, displayName),
                        style = MaterialTheme.typography.labelMedium,
                        color = MaterialTheme.colorScheme.tertiary,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.padding(bottom = 2.dp)
                    )
                } else if (role == UserRole.RESTRICTED) {
                    // The error colour sets the restricted notice apart from the tertiary-coloured
                    // approval message.
                    Text(
                        text = stringResource(Res.string.restricted_account_notice),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.error,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.padding(bottom = 2.dp)
                    )
                }
            }
        },
        onLogout = onLogout,
        onAbout = onAbout,
        onSettings = onSettings,
        onHelp = onHelp,
        leadingContent = if (onSaveAvatar != null) ({
            // A click launches the image picker; isFullMember is false for USER and is passed as
            // isEnabled.
            UserAvatarIcon(
                photoUrl = photoUrl,
                onClick = pickAvatar,
                modifier = Modifier.padding(start = 8.dp),
                isEnabled = isFullMember
            )
        }) else null,
        extraActions = {
            trailingActions()
            BadgedBox(
                badge = {
                    if (hasUnreadMessages) {
                        // The badge is a bare dot with no count, drawn only while
                        // hasUnreadMessages is true.
                        Badge(modifier = Modifier.size(BadgeSize))
                    }
                }
            ) {
                // For a USER the button is disabled, so the unread badge can still show but
                // Messages cannot be opened.
                IconButton(
                    onClick = { onNavigate(MainNavigation.Messages) },
                    modifier = Modifier.size(40.dp),
                    enabled = isFullMember,
                ) {
                    // The icon has no visible text, so the messages string serves as its
                    // accessible label.
                    Icon(
                        painter = painterResource(Res.drawable.ic_messages),
                        contentDescription = stringResource(Res.string.messages)
                    )
                }
            }
        },
        extraMenuItems = if (onAdmin != null) ({ closeMenu ->
            DropdownMenuItem(
                text = { Text(stringResource(Res.string.admin)) },
                onClick = { closeMenu(); onAdmin() }
            )
        }) else {{}},
    )
}
