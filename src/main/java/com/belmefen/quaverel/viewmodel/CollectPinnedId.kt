/*
 * Keeps the pinned-id flow collected into the view model and resubscribes three seconds after any
 * failure other than cancellation.
 */
package com.belmefen.quaverel.viewmodel

import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

internal suspend fun DiscussionsViewModel.collectPinnedId() {
    while (true) {
        try {
            repo.getPinnedDiscussionIdFlow().collect(PinnedIdCollector(this))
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
