/*
 * Maps each upstream value to whether its poll is done and emits that flag downstream.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Poll
import com.belmefen.quaverel.model.isFinished
import kotlinx.coroutines.flow.FlowCollector

internal class IsFinishedFlowCollector<T>(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val poll = value as Poll?
        val isDone = poll == null || poll.isFinished()
        downstream.emit(isDone)
    }
}
