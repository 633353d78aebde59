package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Property
import kotlinx.coroutines.flow.FlowCollector

internal class ManagePropertiesViewModelSpecialMapCollector<T>(private val thisUnsafeFlow: FlowCollector<List<Int>>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast is unchecked, so an upstream value that is not a list of properties fails here
        // at emit time, not at construction.
        val list = value as List<Property>
        // Sections are deduplicated then sorted ascending, so [3, 1, 3] emits [1, 3]; an empty
        // property list emits an empty list.
        val sections = list.map { it.section }.distinct().sorted()
        thisUnsafeFlow.emit(sections)
    }
}
