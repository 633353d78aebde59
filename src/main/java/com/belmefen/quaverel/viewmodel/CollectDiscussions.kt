/*
 * Keeps the discussions flow collected into the view model and resubscribes three seconds after
 * any failure other than cancellation.
 */
package com.belmefen.quaverel.viewmodel

import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

internal suspend fun DiscussionsViewModel.collectDiscussions() {
    while (true) {
        try {
            repo.getDiscussionsFlow().collect(DiscussionsCollector(this))
            break
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the coroutine ends the loop instead of retrying.
            throw e
        } catch (_: Exception) {
            // Retry after a failure
            delay(3_000)
        }
    }
}
