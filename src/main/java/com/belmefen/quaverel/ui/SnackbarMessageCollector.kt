package com.belmefen.quaverel.ui

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects messages and displays each one in a Snackbar.
 */
class SnackbarMessageCollector(
    private val snackbarHostState: SnackbarHostState
) : FlowCollector<String> {
    /**
     * Suspends until the snackbar is dismissed, so a fast upstream flow is shown one message at a
     * time.
     */
    override suspend fun emit(value: String) {
        snackbarHostState.showSnackbar(value)
    }
}
