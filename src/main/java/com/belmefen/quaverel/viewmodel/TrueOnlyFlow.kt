package com.belmefen.quaverel.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Extension to filter a Boolean flow to only emit true values
fun Flow<Boolean>.trueOnly(): Flow<Boolean> = object : Flow<Boolean> {
    // Each collect wraps the caller's collector, so filtering applies per collection and upstream
    // runs again every time.
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        this@trueOnly.collect(TrueOnlyCollector<Boolean>(collector))
    }
}
