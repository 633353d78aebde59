/*
 * Suspending helper that shows the join-request-sent message; it must be called from a coroutine.
 */
package com.belmefen.quaverel.ui

import androidx.compose.material3.SnackbarHostState

import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.group_join_request_sent

import org.jetbrains.compose.resources.getString

internal suspend fun showJoinRequestSentSnackbar(snackbarHostState: SnackbarHostState) {
    // getString suspends to load the localized text; showSnackbar then suspends until the snackbar
    // is dismissed.
    snackbarHostState.showSnackbar(getString(Res.string.group_join_request_sent))
}
