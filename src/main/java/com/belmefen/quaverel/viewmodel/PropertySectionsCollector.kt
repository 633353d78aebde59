/*
 * Reduces each emitted property list to its distinct section numbers in ascending order and
 * forwards them.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Property
import kotlinx.coroutines.flow.FlowCollector

internal class PropertySectionsCollector(private val downstream: FlowCollector<List<Int>>) : FlowCollector<List<Property>> {
    override suspend fun emit(value: List<Property>) {
        // Sections are deduplicated then sorted ascending, so [3, 1, 3] emits [1, 3]; an empty
        // property list emits an empty list.
        val sections = value.map { it.section }.distinct().sorted()
        downstream.emit(sections)
    }
}
