/*
 * Transforms the view model's current community accounts, saves the result through its repo, and
 * then publishes it.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.CommunityAccount

import java.util.concurrent.CancellationException

internal class UpdateCommunityAccountsAction(
    private val transform: (List<CommunityAccount>) -> List<CommunityAccount>,
    private val viewModel: LotsViewModel,
) {
    suspend operator fun invoke() {
        // Cancellation is rethrown; any other failure is reported through _error
        try {
            val updated = transform(viewModel._communityAccounts.value)
            viewModel.repo.saveCommunityAccounts(updated)
            // This runs only after the save returns, so a failed transform or save leaves the old
            // accounts in place.
            viewModel._communityAccounts.value = updated
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // A null exception message is stored as null.
            viewModel._error.value = e.message
        }
    }
}
