/*
 * A cold flow of section lists: each collect call collects upstream anew, through a
 * SectionsCollector that wraps the caller's collector.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Lot

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("unused") // referenced in LotsViewModel
class SectionsFlow(
    private val upstream: Flow<List<Lot>>,
) : Flow<List<Int>> {
    override suspend fun collect(collector: FlowCollector<List<Int>>) {
        upstream.collect(SectionsCollector(collector))
    }
}
