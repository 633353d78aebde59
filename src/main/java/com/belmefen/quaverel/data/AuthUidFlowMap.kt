/*
 * Turns a stream of possibly-null signed-in users into a stream of their uids. Each item is
 * converted by AuthUidFlowMapCollector, with no buffering and no state shared between collections.
 */
package com.belmefen.quaverel.data

import dev.gitlive.firebase.auth.FirebaseUser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Exposes an auth-user flow as a flow of uids, one item per upstream item, in the same order.
 */
class AuthUidFlowMap(
    private val upstream: Flow<FirebaseUser?>
) : Flow<String?> {
    /**
     * Each collect starts a fresh collection of the upstream flow, and cancellation or errors pass
     * straight through.
     */
    override suspend fun collect(collector: FlowCollector<String?>) {
        // Upstream emission suspends until downstream has accepted each uid.
        upstream.collect(AuthUidFlowMapCollector<String?>(collector))
    }
}
