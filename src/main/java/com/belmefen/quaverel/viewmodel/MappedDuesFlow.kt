/*
 * Wraps a property-list flow so that collecting it runs the source through MappedDuesCollector and
 * emits dues states instead; nothing runs until collect is called.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Property
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedDuesFlow(private val source: Flow<List<Property>>, private val model: ManageDuesViewModel) : Flow<List<PropertyDuesState>> {
    override suspend fun collect(collector: FlowCollector<List<PropertyDuesState>>) {
        source.collect(MappedDuesCollector(collector, model))
    }
}
