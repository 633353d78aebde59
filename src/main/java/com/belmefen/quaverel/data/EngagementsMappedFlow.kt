/*
 * Wraps an untyped upstream flow so that collecting it yields engagement record lists, with
 * EngagementsMapCollector decoding each snapshot.
 */
package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.EngagementRecord
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EngagementsMappedFlow(
    private val upstream: Flow<*>,
    private val repository: FirebaseRepository,
) : Flow<List<EngagementRecord>> {

    override suspend fun collect(collector: FlowCollector<List<EngagementRecord>>) {
        upstream.collect(EngagementsMapCollector(collector, repository))
    }
}
