package com.belmefen.quaverel.viewmodel

import kotlinx.coroutines.flow.FlowCollector

// Routes a pending notification once the app has decided the user is authenticated.
internal class PendingNotificationCollector<T>(private val viewModel: AppViewModel) : FlowCollector<Boolean> {
    /**
     * The emitted Boolean is ignored, so a false emission still routes when authDecision is true.
     */
    override suspend fun emit(value: Boolean) {
        if (viewModel.authDecision == true) {
            viewModel.routePendingNotification()
        }
    }
}
