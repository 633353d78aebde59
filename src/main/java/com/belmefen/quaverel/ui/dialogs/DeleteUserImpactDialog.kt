/*
 * Renders a deletion confirmation dialog whose body and confirm button are chosen from one
 * three-way state: scanning, blocked or clear. The text slot and the confirm slot test the same
 * conditions in the same order, so each body is paired with its matching button. The caller owns
 * the loading flag and the impact value and receives the confirm, rescan and dismiss callbacks. In
 * the blocked state a private helper lists every entry from the impact's four blocking collections
 * inside an error-tinted panel. Outside clicks and Cancel both call onDismiss in every state.
 */
package com.belmefen.quaverel.ui.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.delete_account_confirm_message
import quaverel.composeapp.generated.resources.delete_user_blocking_group_owner
import quaverel.composeapp.generated.resources.delete_user_blocking_group_request
import quaverel.composeapp.generated.resources.delete_user_blocking_header
import quaverel.composeapp.generated.resources.delete_user_blocking_help_post
import quaverel.composeapp.generated.resources.delete_user_blocking_join_request
import quaverel.composeapp.generated.resources.delete_user_confirm_message
import quaverel.composeapp.generated.resources.delete_user_scanning
import quaverel.composeapp.generated.resources.help_board_type_offering
import quaverel.composeapp.generated.resources.help_board_type_request

import com.belmefen.quaverel.model.HelpPostType
import com.belmefen.quaverel.model.UserDeletionImpact

import org.jetbrains.compose.resources.stringResource

/**
 * Confirmation dialog shown before deleting a user, either by an admin or as self-service
 * account deletion.
 *
 * [title] and [confirmButtonLabel] are supplied by the caller.
 *
 * [isSelfService] switches the confirmation body to account-specific wording.
 *
 * While [isLoading] or without an [impact] a scanning indicator is shown. When the impact has
 * blocking items they are listed and a recheck button replaces the confirm button.
 */
@Composable
fun DeleteUserImpactDialog(
    title: String,
    confirmButtonLabel: String,
    isLoading: Boolean,
    impact: UserDeletionImpact?,
    onConfirm: () -> Unit,
    onRescan: () -> Unit,
    onDismiss: () -> Unit,
    isSelfService: Boolean = false
) {
    // The dialog keeps no state of its own apart from scroll position, and every branch is
    // recomputed from the parameters on each recomposition, so the caller changes what is shown
    // only by passing new isLoading or impact values.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = {
            val scrollState = rememberScrollState()
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = 420.dp)
                    .verticalScroll(scrollState)
            ) {
                // Loading takes priority: while isLoading is true, a non-null impact from an
                // earlier scan is hidden. The null check also smart-casts impact to non-null for
                // the branches below.
                if (isLoading || impact == null) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        CircularProgressIndicator(modifier = Modifier.size(20.dp))
                        Text(stringResource(Res.string.delete_user_scanning))
                    }
                } else if (impact.hasBlockingItems) {
                    // In the blocked state the list replaces the confirmation text, so no confirm
                    // prompt appears while blocking items exist.
                    BlockingItemsList(impact = impact)
                } else {
                    // Reached only with a loaded impact that has no blocking items; isSelfService
                    // only picks between two message resources in the same layout.
                    Text(
                        stringResource(
                            if (isSelfService) Res.string.delete_account_confirm_message
                            else Res.string.delete_user_confirm_message
                        )
                    )
                }
            }
        },
        confirmButton = {
            when {
                // Emitting Unit leaves the confirm slot empty, so only Cancel is offered during a
                // scan. This check order mirrors the text slot, and changing one without the other
                // would pair a body with the wrong button.
                isLoading || impact == null -> Unit // no action while scanning
                // Re-Check calls onRescan, not onConfirm, so the dialog reaches the confirm branch
                // only after the caller supplies an impact without blocking items.
                impact.hasBlockingItems ->
                    TextButton(onClick = onRescan) { Text("Re-Check") }
                else ->
                    TextButton(onClick = onConfirm) {
                        // The error color marks the destructive action, while the label text comes
                        // from the caller.
                        Text(confirmButtonLabel, color = MaterialTheme.colorScheme.error)
                    }
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("Cancel") }
        }
    )
}

/**
 * Shows a header and then one line per blocking entry, grouped by kind in a fixed order: join
 * requests, group requests, help posts, owned groups. Empty collections add nothing, so only the
 * header appears if all four are empty.
 */
@Composable
private fun BlockingItemsList(impact: UserDeletionImpact) {
    Surface(
        shape = RoundedCornerShape(8.dp),
        color = MaterialTheme.colorScheme.errorContainer
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            Text(
                stringResource(Res.string.delete_user_blocking_header),
                style = MaterialTheme.typography.labelMedium,
                color = MaterialTheme.colorScheme.onErrorContainer
            )
            impact.blockingJoinRequests.forEach { item ->
                Text(
                    stringResource(Res.string.delete_user_blocking_join_request, item.groupName, item.requestedAt.toDateString()),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onErrorContainer
                )
            }
            // Uses createdAt where join requests use requestedAt. Arguments are passed
            // positionally, so their order must match the placeholders in each format resource.
            impact.blockingGroupRequest.forEach { item ->
                Text(
                    stringResource(Res.string.delete_user_blocking_group_request, item.groupName, item.createdAt.toDateString()),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onErrorContainer
                )
            }
            // Any type other than REQUEST gets the offering label, so a newly added HelpPostType
            // value would also be shown as an offering.
            impact.blockingHelpPosts.forEach { item ->
                val typeStr = stringResource(
                    if (item.type == HelpPostType.REQUEST) Res.string.help_board_type_request
                    else Res.string.help_board_type_offering
                )
                Text(
                    stringResource(Res.string.delete_user_blocking_help_post, item.title, typeStr, item.createdAt.toDateString()),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onErrorContainer
                )
            }
            // Owned groups pass only the group name, with no date argument.
            impact.blockingOwnedGroups.forEach { item ->
                Text(
                    stringResource(Res.string.delete_user_blocking_group_owner, item.groupName),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onErrorContainer
                )
            }
        }
    }
}
