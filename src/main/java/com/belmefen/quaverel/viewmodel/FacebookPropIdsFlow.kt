/*
 * Wraps a flow of community account lists as a cold flow of propId sets, turning each upstream
 * list into exactly one set through facebookPropIds.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.CommunityAccount
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each emitted list to its set of propIds via [facebookPropIds].
 */
class FacebookPropIdsFlow(private val upstream: Flow<List<CommunityAccount>>) : Flow<Set<String>> {
    /**
     * Collection is cold: each collector re-collects the upstream flow and gets one set per
     * emitted list.
     */
    override suspend fun collect(collector: FlowCollector<Set<String>>) {
        // Each set is emitted inside the upstream collect, so the upstream waits until the
        // collector has taken it.
        upstream.collect { accounts ->
            collector.emit(accounts.facebookPropIds())
        }
    }
}
