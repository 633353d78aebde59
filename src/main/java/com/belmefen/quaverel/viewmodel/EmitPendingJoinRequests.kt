/*
 * Builds a map from group key and request list pairs and emits it once.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.GroupJoinRequest
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<Map<String, List<GroupJoinRequest>>>.emitPendingJoinRequests(
    pairs: Array<Pair<String, List<GroupJoinRequest>>>,
) {
    // With duplicate keys, the last pair wins.
    val destination = pairs.associate { it }
    emit(destination)
}
