/*
 * A cold flow of the distinct, sorted section numbers in each upstream property list, with the
 * work done by PropertySectionsCollector.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Property
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collection starts a fresh collection of the upstream flow, so every collector gets its own
 * section list for each upstream emission.
 */
internal class PropertySectionsFlow(private val upstream: Flow<List<Property>>) : Flow<List<Int>> {
    override suspend fun collect(collector: FlowCollector<List<Int>>) {
        // The upstream waits while each section list is emitted, so the lists arrive in upstream
        // order.
        upstream.collect(PropertySectionsCollector(collector))
    }
}
