/*
 * Adapts a flow of query snapshots into a flow of sorted FlaggedItem lists. It does this by
 * wrapping each collector in MappedFlaggedItemsCollector.
 */
package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.FlaggedItem

import dev.gitlive.firebase.firestore.QuerySnapshot

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappedFlaggedItemsFlow(
    private val upstream: Flow<QuerySnapshot>,
    private val repository: FirebaseRepository,
) : Flow<List<FlaggedItem>> {
    override suspend fun collect(collector: FlowCollector<List<FlaggedItem>>) {
        // Each call to collect collects upstream again.
        upstream.collect(MappedFlaggedItemsCollector(collector, repository))
    }
}
