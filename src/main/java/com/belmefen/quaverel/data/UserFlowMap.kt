/*
 * Adapts a flow of document snapshots into a flow of UserProfile values by routing each collection
 * through a UserFlowMapCollector bound to the given uid.
 */
package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.UserProfile
import dev.gitlive.firebase.firestore.DocumentSnapshot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UserFlowMap(
    private val upstream: Flow<DocumentSnapshot>,
    private val uid: String,
) : Flow<UserProfile?> {
    override suspend fun collect(collector: FlowCollector<UserProfile?>) {
        upstream.collect(UserFlowMapCollector(collector, uid))
    }
}
