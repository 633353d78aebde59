/*
 * Wraps an untyped upstream flow so that collecting it yields discussion lists, with
 * DiscussionsMapCollector doing the per-snapshot decoding and filtering.
 */
package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.Discussion
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DiscussionsMappedFlow(
    private val upstream: Flow<*>,
    private val repository: FirebaseRepository,
) : Flow<List<Discussion>> {

    override suspend fun collect(collector: FlowCollector<List<Discussion>>) {
        upstream.collect(DiscussionsMapCollector(collector, repository))
    }
}
