/*
 * Builds the body of one user card from a profile and two maps keyed by the user's uid. The points
 * map decides whether a rank badge appears. The device map decides between one last-seen line per
 * device and the single last-seen line stored on the profile. Timestamps that cannot be turned
 * into labels produce no line at all. The profile's last-seen label and creation label are cached
 * with remember and keyed on their raw values.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.manage_users_created
import quaverel.composeapp.generated.resources.manage_users_device_last_seen
import quaverel.composeapp.generated.resources.manage_users_last_seen
import quaverel.composeapp.generated.resources.manage_users_legacy_device
import quaverel.composeapp.generated.resources.manage_users_phone

import com.belmefen.quaverel.model.RankLevel
import com.belmefen.quaverel.model.UserDevice
import com.belmefen.quaverel.model.UserProfile
import com.belmefen.quaverel.model.UserRole
import com.belmefen.quaverel.ui.components.label
import com.belmefen.shared.core.formatPhoneForDisplay
import com.belmefen.shared.core.toDisplayDateTimeString

import kotlin.time.Instant

import org.jetbrains.compose.resources.stringResource

/**
 * Stateless row content for a single user card in the Manage Users screen.
 * Shows full name, properties, phone, role, rank, last-seen devices, and creation date.
 */
@Composable
internal fun ColumnScope.ManageUsersCardContent(
    user: UserProfile,
    points: Map<String, Int>,
    userDevices: Map<String, List<UserDevice>>,
) {
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        // trim removes the joining space when a name part is empty, so first name "Ana" with an
        // empty last name gives "Ana", and two empty parts give an empty string.
        Text(
            text  = "${user.firstName} ${user.lastName}".trim(),
            style = MaterialTheme.typography.titleSmall,
        )
        // An empty claimedProperties list joins to an empty string, but this Text is still
        // emitted.
        Text(
            text  = user.claimedProperties.joinToString(", "),
            style = MaterialTheme.typography.bodySmall,
        )
        // A blank phone (empty or only whitespace) skips this line, so formatPhoneForDisplay only
        // receives non-blank input.
        if (user.phone.isNotBlank()) {
            Text(
                text  = stringResource(Res.string.manage_users_phone, formatPhoneForDisplay(user.phone)),
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // Only UserRole.USER gets the tinted badge with the fixed text; every other role takes the
        // plain label() text in the else branch.
        if (user.role == UserRole.USER) {
            // Badge for plain USER-role accounts.
            Surface(
                shape = MaterialTheme.shapes.extraSmall,
                color = MaterialTheme.colorScheme.tertiaryContainer,
            ) {
                Text(
                    text = "casual",
                    modifier = Modifier.padding(horizontal = 4.dp, vertical = 1.dp),
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.onTertiaryContainer,
                )
            }
        } else {
            Text(
                text  = user.role.label(),
                style = MaterialTheme.typography.labelSmall,
            )
        }
        // Rank badge — shown for every user that has a points entry.
        val userPoints = points[user.uid]
        // Only a missing entry hides the badge, so a user stored with 0 points still gets one.
        if (userPoints != null) {
            // One derived level feeds both the surface colour and the badge content, so the two
            // always come from the same points value.
            val level = RankLevel.forPoints(userPoints)
            Surface(
                shape = MaterialTheme.shapes.extraSmall,
                color = getLevelColor(level).toColor(),
            ) { RankBadgeContent(level = level, points = userPoints) }
        }
        // Last-seen line: per-device lines when device data exists,
        // otherwise the single last-seen line from the profile.
        val deviceList = userDevices[user.uid] ?: emptyList()
        // A uid missing from userDevices and a uid mapped to an empty list both fall back to the
        // profile's own last-seen data.
        if (deviceList.isEmpty()) {
            // The label is recomputed only when lastSeenTimestamp changes, not on every
            // recomposition; a null result hides the whole line.
            val lastSeenLabel = remember(user.lastSeenTimestamp) {
                user.lastSeenTimestamp.toDisplayDateTimeOrNull()
            }
            if (lastSeenLabel != null) {
                // The suffix is added after the localized string, so device "X" gives " · X" at
                // the end, and a blank device adds nothing.
                val deviceSuffix = if (user.device.isNotBlank()) " · ${user.device}" else ""
                Text(
                    text = stringResource(Res.string.manage_users_last_seen, lastSeenLabel, user.lastSeenVersion.withoutBuild()) + deviceSuffix,
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        } else {
            // One line per device; devices without a parsable timestamp are skipped.
            deviceList.forEach { device ->
                val label = device.lastSeenTimestamp.toDisplayDateTimeOrNull() ?: return@forEach
                Text(
                    text = stringResource(Res.string.manage_users_device_last_seen, label, device.appVersion.withoutBuild(), device.deviceName),
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            // Legacy single-device line, shown when the profile records a last-seen version.
            if (user.lastSeenVersion.isNotBlank()) {
                // This line appears in addition to the per-device lines, and user.device is passed
                // as-is even when it is blank.
                Text(
                    text = stringResource(Res.string.manage_users_legacy_device, user.lastSeenVersion.withoutBuild(), user.device),
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
        val createdLabel = remember(user.creationDate) {
            // Instant.parse throws on blank or malformed text; runCatching turns that into null,
            // so a bad creationDate hides the creation line instead of failing composition.
            runCatching { Instant.parse(user.creationDate).toEpochMilliseconds().toDisplayDateTimeString() }.getOrNull()
        }
        // With a null label the card ends after the last-seen section.
        if (createdLabel != null) {
            Text(
                text = stringResource(Res.string.manage_users_created, createdLabel),
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}
