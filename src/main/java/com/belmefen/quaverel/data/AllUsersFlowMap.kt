/*
 * Turns a flow of Firestore query snapshots into a flow of profile-and-devices lists, emitting one
 * list per snapshot by decoding through AllUsersFlowMapCollector.
 */
package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.UserDevice
import com.belmefen.quaverel.model.UserProfile

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import dev.gitlive.firebase.firestore.QuerySnapshot

class AllUsersFlowMap(
    private val source: Flow<QuerySnapshot>
) : Flow<List<Pair<UserProfile, Map<String, UserDevice>>>> {
    override suspend fun collect(collector: FlowCollector<List<Pair<UserProfile, Map<String, UserDevice>>>>) {
        // Each collect starts its own collection of source.
        source.collect(AllUsersFlowMapCollector(collector))
    }
}
