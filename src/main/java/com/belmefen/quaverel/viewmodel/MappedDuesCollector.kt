/*
 * Turns each emitted property list into dues states for the downstream collector, keeping only
 * properties that are nassourLot or have a payment dated on or after model.twelveMonthsAgo.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Property
import kotlinx.coroutines.flow.FlowCollector

class MappedDuesCollector(private val collector: FlowCollector<List<PropertyDuesState>>, private val model: ManageDuesViewModel) : FlowCollector<List<Property>> {
    override suspend fun emit(value: List<Property>) {
        collector.emit(
            value
                .filter { it.nassourLot || it.duesPayments.any { p -> p.datePaid >= model.twelveMonthsAgo } }
                .map(model::toDuesState)
        )
    }
}
