/*
 * Reduces each emitted list of lots to its distinct sections, sorted ascending, and passes that
 * list downstream.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Lot

import kotlinx.coroutines.flow.FlowCollector

class SectionsCollector(
    private val downstream: FlowCollector<List<Int>>,
) : FlowCollector<List<Lot>> {
    override suspend fun emit(value: List<Lot>) {
        // Sections 3, 1, 3 emit [1, 3], and an empty lot list emits an empty list.
        downstream.emit(value.map { it.section }.distinct().sorted())
    }
}
