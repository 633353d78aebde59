/*
 * Shows a modal dialog listing each property's dues status: its address, the last-paid date when
 * present, a formatted balance when positive, and a fallback message otherwise. An empty list
 * shows only the fallback message. Both the OK button and the email link call onDismiss. The link
 * then opens a mail URI through the platform URI handler.
 */
package com.belmefen.quaverel.ui.dialogs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.balance_due_2025
import quaverel.composeapp.generated.resources.dues_last_paid
import quaverel.composeapp.generated.resources.email_treasurer_link
import quaverel.composeapp.generated.resources.no_recorded_payments_found
import quaverel.composeapp.generated.resources.ok
import com.belmefen.quaverel.model.Property
import kotlin.math.roundToLong
import org.jetbrains.compose.resources.stringResource

@Composable
fun PaymentHistoryDialog(
    userProperties: List<Property>,
    onDismiss: () -> Unit
) {
    // The handler is read here, in composable scope, because a CompositionLocal cannot be read
    // inside the click lambda.
    val uriHandler = LocalUriHandler.current
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(Res.string.ok))
            }
        },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                if (userProperties.isEmpty()) {
                    Text(stringResource(Res.string.no_recorded_payments_found))
                } else {
                    // Dividers go only between entries, never before the first one.
                    userProperties.forEachIndexed { index, property ->
                        if (index > 0) HorizontalDivider()
                        Text(
                            text = property.address,
                            style = MaterialTheme.typography.titleSmall
                        )
                        // Blank or whitespace-only dates become null, so they count as "no
                        // payment" in the checks below.
                        val lastPaid = property.duesLastPaid.ifBlank { null }
                        val balance = property.balanceDue2025
                        if (lastPaid != null) {
                            Text(stringResource(Res.string.dues_last_paid, lastPaid))
                        }
                        // A zero or negative balance prints no balance line at all.
                        if (balance > 0) {
                            val balanceFormatted = run {
                                // Formats through whole cents rather than printing the double. For
                                // example, 12.5 gives 1250 cents, shown as "12.50". A value of
                                // 0.049 rounds to 5 cents, and padStart turns "5" into "05",
                                // giving "0.05".
                                val totalCents = (balance * 100).roundToLong().coerceAtLeast(0L)
                                val whole = totalCents / 100
                                val cents = (totalCents % 100).toString().padStart(2, '0')
                                "$whole.$cents"
                            }
                            Text(stringResource(Res.string.balance_due_2025, balanceFormatted))
                        }
                        // This depends only on lastPaid, so a property with a balance but no date
                        // shows both the balance and the no-payments message.
                        if (lastPaid == null) {
                            Text(stringResource(Res.string.no_recorded_payments_found))
                        }
                    }
                }
                Spacer(Modifier.height(4.dp))
                Text(
                    text = stringResource(Res.string.email_treasurer_link),
                    modifier = Modifier.clickable {
                        // The dialog is dismissed before the mail URI is handed off to be opened.
                        onDismiss()
                        uriHandler.openUri("mailto:treasurer@association.example?subject=Question%20about%20my%20dues")
                    },
                    style = MaterialTheme.typography.bodyMedium.copy(
                        color = MaterialTheme.colorScheme.primary,
                        textDecoration = TextDecoration.Underline
                    )
                )
            }
        }
    )
}
