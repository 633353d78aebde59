/*
 * Presents an untyped upstream flow as maps of flagged items keyed by discussion and reply,
 * handing each upstream value to FlagsFlowCollector.
 */
package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.FlaggedItem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FlagsFlow(
    private val flow: Flow<Any?>,
    private val repository: FirebaseRepository
) : Flow<Map<String, FlaggedItem>> {
    override suspend fun collect(collector: FlowCollector<Map<String, FlaggedItem>>) {
        flow.collect(FlagsFlowCollector<Any?>(collector, repository))
    }
}
