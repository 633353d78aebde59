/*
 * Shows a modal list of pending requests to join one group and lets the user approve or reject
 * each one. Each request's requestedBy key is looked up in userProfiles to get a display name and
 * any claimed properties. The dialog holds no state of its own. Approve, reject and dismiss are
 * all handed to the caller's callbacks, so nothing on screen changes until the caller passes new
 * requests or stops showing the dialog.
 */
package com.belmefen.quaverel.ui.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource

import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.unknown_user

import com.belmefen.quaverel.model.Group
import com.belmefen.quaverel.model.GroupJoinRequest
import com.belmefen.quaverel.model.UserProfile

@Composable
fun JoinRequestsDialog(
    group: Group,
    requests: List<GroupJoinRequest>,
    userProfiles: Map<String, UserProfile>,
    onApprove: (GroupJoinRequest) -> Unit,
    onReject: (GroupJoinRequest) -> Unit,
    onDismiss: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Join Requests") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                // The group name sits above the divider as a subtitle, so the user knows which
                // group the requests belong to.
                Text(
                    group.name,
                    style = MaterialTheme.typography.labelMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                HorizontalDivider()
                // For example, first name "" and last name "Lee" give " Lee", which trims to
                // "Lee". Two blank names trim to "", which becomes null, so the unknown_user
                // string is shown instead.
                requests.forEach { req ->
                    val profile = userProfiles[req.requestedBy]
                    // Fall back to a generic label when the profile is missing or has a blank name
                    val displayName = profile
                        ?.let { "${it.firstName} ${it.lastName}".trim().ifEmpty { null } }
                        ?: stringResource(Res.string.unknown_user)
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // weight(1f) gives the text column all the width the two buttons leave,
                        // which keeps the buttons pinned to the right edge.
                        Column(modifier = Modifier.weight(1f)) {
                            Text(displayName, style = MaterialTheme.typography.bodyMedium)
                            // The properties line appears only when a profile exists and its list
                            // is non-empty, with the entries joined by commas.
                            profile?.claimedProperties?.takeIf { it.isNotEmpty() }?.let { props ->
                                Text(
                                    props.joinToString(", "),
                                    style = MaterialTheme.typography.bodySmall,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant
                                )
                            }
                        }
                        // Each button passes back the exact request from its own row.
                        TextButton(onClick = { onApprove(req) }) { Text("Approve") }
                        TextButton(onClick = { onReject(req) }) { Text("Reject") }
                    }
                }
            }
        },
        confirmButton = { TextButton(onClick = onDismiss) { Text("Cancel") } }
    )
}
