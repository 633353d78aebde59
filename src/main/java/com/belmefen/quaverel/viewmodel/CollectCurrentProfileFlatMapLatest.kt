/*
 * Forwards a uid's profile updates from the repository into the given collector until that flow
 * completes.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.UserProfile
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal class CollectCurrentProfileFlatMapLatest(private val viewModel: AuthViewModel) {
    suspend operator fun invoke(collector: FlowCollector<UserProfile?>, uid: String?) {
        // A null uid emits a single null instead of querying the repository.
        val flow = if (uid == null) flowOf(null) else viewModel.repo.getUserFlow(uid)
        collector.emitAll(flow)
    }
}
