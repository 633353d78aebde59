/*
 * Ignores each emitted string and opens Discussions when the view model has decided the user is
 * authenticated.
 */
package com.belmefen.quaverel.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal class AuthDiscussionsCollector<T>(private val viewModel: AppViewModel) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // Comparing to true means a null or false decision does nothing.
        if (viewModel.authDecision == true) {
            // Already authenticated, navigate directly.
            viewModel.navigateTo(MainNavigation.Discussions)
        }
    }
}
