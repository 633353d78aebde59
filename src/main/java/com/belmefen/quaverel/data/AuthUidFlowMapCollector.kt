/*
 * Per-item step for AuthUidFlowMap: it takes each user from the upstream flow and passes only its
 * uid to the downstream collector.
 */
package com.belmefen.quaverel.data

import dev.gitlive.firebase.auth.FirebaseUser
import kotlinx.coroutines.flow.FlowCollector

// Maps each emitted user to its uid (null when signed out) and forwards it downstream.
class AuthUidFlowMapCollector<T>(
    private val collector: FlowCollector<String?>
) : FlowCollector<FirebaseUser?> {
    /**
     * A null user becomes a null uid, so sign-out reaches downstream as null instead of being
     * dropped.
     */
    override suspend fun emit(value: FirebaseUser?) {
        // Suspends until the downstream collector has handled the uid.
        collector.emit(value?.uid)
    }
}
