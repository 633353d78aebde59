/*
 * Suspends until the snackbar for this message is dismissed or its action is taken.
 */
package com.belmefen.quaverel.ui

import androidx.compose.material3.SnackbarHostState

internal suspend fun showMessage(snackbarHostState: SnackbarHostState, message: String) {
    snackbarHostState.showSnackbar(message)
}
