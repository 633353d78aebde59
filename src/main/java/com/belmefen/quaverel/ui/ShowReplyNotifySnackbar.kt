/*
 * Shows a snackbar that confirms a reply notification setting was toggled.
 */
package com.belmefen.quaverel.ui

import androidx.compose.material3.SnackbarHostState
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.notify_on_reply_off_confirmed
import quaverel.composeapp.generated.resources.notify_on_reply_on_confirmed
import org.jetbrains.compose.resources.getString

suspend fun showReplyNotifySnackbar(snackbarHostState: SnackbarHostState, wasOn: Boolean) {
    // wasOn is the setting before the toggle, so true picks the "off" confirmation and false the
    // "on" one.
    val msg = getString(if (wasOn) Res.string.notify_on_reply_off_confirmed else Res.string.notify_on_reply_on_confirmed)
    // showSnackbar suspends until the snackbar is dismissed.
    snackbarHostState.showSnackbar(msg)
}
