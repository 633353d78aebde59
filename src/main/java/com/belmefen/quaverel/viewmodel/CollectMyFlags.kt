/*
 * Keeps the flags flow for one uid collected into the view model and resubscribes three seconds
 * after any non-cancellation failure.
 */
package com.belmefen.quaverel.viewmodel

import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

internal suspend fun DiscussionsViewModel.collectMyFlags(uid: String) {
    while (true) {
        try {
            repo.getMyFlagsFlow(uid).collect(FlaggedKeysCollector(this))
            break
        } catch (e: CancellationException) {
            // Rethrown so that cancellation stops the retry loop.
            throw e
        } catch (_: Exception) {
            // Retry after a failure
            delay(3_000)
        }
    }
}
