/*
 * Renders a modal dialog that lists short-term rentals, one block per rental with its address, a
 * line of type and verification status, and an optional listing link. The public composable builds
 * the dialog and hands the secondary line to two private helpers. One helper maps the rental type
 * to a localized string, and the other chooses between a formatted date and an unverified label.
 * The OK button and an outside dismissal both call the same onDismiss callback.
 */
package com.belmefen.quaverel.ui.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.lots_ok_button
import quaverel.composeapp.generated.resources.lots_str_details_empty
import quaverel.composeapp.generated.resources.lots_str_details_title
import quaverel.composeapp.generated.resources.str_type_casita
import quaverel.composeapp.generated.resources.str_type_full
import quaverel.composeapp.generated.resources.str_type_rooms
import quaverel.composeapp.generated.resources.str_unverified_label

import com.belmefen.quaverel.model.ShortTermRental
import com.belmefen.quaverel.model.ShortTermRentalType
import com.belmefen.quaverel.ui.components.LinkifiedText

import org.jetbrains.compose.resources.stringResource

/**
 * Lists the given short-term rentals with their address, type, verification
 * date and listing link, or a notice when there are none.
 */
@Composable
fun StrDetailsDialog(
    strs: List<ShortTermRental>,
    onDismiss: () -> Unit,
) {
    // Dismissal and the only button both go to onDismiss, so the dialog has no separate accept
    // action, and closing it is left to the caller's state.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(Res.string.lots_ok_button)) }
        },
        title = { Text(stringResource(Res.string.lots_str_details_title)) },
        text = {
            if (strs.isEmpty()) {
                Text(stringResource(Res.string.lots_str_details_empty))
            } else {
                // Capping the height at 400dp and scrolling keeps a long list inside the dialog
                // instead of pushing the OK button off screen; spacedBy puts 8dp between each
                // divider and entry.
                Column(
                    modifier =
                        Modifier
                            .heightIn(max = 400.dp)
                            .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // A divider is drawn before every entry except the first, so three rentals
                    // give two dividers.
                    strs.forEachIndexed { index, str ->
                        if (index != 0) HorizontalDivider()
                        Column {
                            Text(
                                text = str.address,
                                style = MaterialTheme.typography.bodyMedium,
                            )
                            // For example, a FULL rental with a verification date of zero shows
                            // the full-type label, a middle dot, then the unverified label.
                            Text(
                                text = "${label(str.type)} · ${verifiedDateLabel(str.lastVerifiedDate)}",
                                style = MaterialTheme.typography.labelSmall,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                            )
                            // Empty or whitespace-only links are skipped, so no empty link row is
                            // drawn.
                            if (str.listingLink.isNotBlank()) {
                                LinkifiedText(
                                    text = str.listingLink,
                                    style = MaterialTheme.typography.bodySmall,
                                )
                            }
                        }
                    }
                }
            }
        },
    )
}

/**
 * This is composable because stringResource reads the current locale's strings. The when is
 * exhaustive over the three enum values, so a new type fails to compile until it is mapped here.
 */
@Composable
private fun label(type: ShortTermRentalType): String =
    when (type) {
        ShortTermRentalType.FULL -> stringResource(Res.string.str_type_full)
        ShortTermRentalType.CASITA -> stringResource(Res.string.str_type_casita)
        ShortTermRentalType.ROOMS -> stringResource(Res.string.str_type_rooms)
    }

/**
 * A date of zero or less counts as never verified and shows the unverified label instead of a
 * formatted date; toDateString is only reached with a positive value.
 */
@Composable
private fun verifiedDateLabel(verifiedDate: Long): String =
    if (verifiedDate > 0) {
        verifiedDate.toDateString()
    } else {
        stringResource(Res.string.str_unverified_label)
    }
