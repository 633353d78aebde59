/*
 * Keeps the admin view model subscribed to the repository's all-join-requests flow through
 * AdminJoinRequestsCollector until it completes normally, retrying after failures.
 */
package com.belmefen.quaverel.viewmodel

import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

internal class JoinRequestsListener(private val viewModel: AdminViewModel) {

    // Re-subscribes after a failure, waiting 3 seconds between attempts.
    suspend fun listen() {
        while (true) {
            try {
                viewModel.repo.getAllJoinRequestsFlow().collect(AdminJoinRequestsCollector(viewModel)); break
            } catch (e: CancellationException) {
                // Rethrown so that cancellation ends the loop rather than starting another
                // attempt.
                throw e
            } catch (e: Exception) {
                delay(3_000L)
            }
        }
    }
}
