package com.belmefen.quaverel.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collection starts a fresh collection of the upstream flow, so every collector gets its own
 * section list for each upstream emission.
 */
internal class ManagePropertiesViewModelSpecialMapFlow<T>(private val thisUnsafeTransformInlined: Flow<T>) : Flow<List<Int>> {
    override suspend fun collect(collector: FlowCollector<List<Int>>) {
        thisUnsafeTransformInlined.collect(ManagePropertiesViewModelSpecialMapCollector<T>(collector))
    }
}
