/*
 * Writes each engagement list that a collected flow emits into the view model's
 * _engagementRecords.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.EngagementRecord
import kotlinx.coroutines.flow.FlowCollector

private class EngagementRecordsCollector<T>(
        private val viewModel: AuthViewModel
    ) : FlowCollector<List<EngagementRecord>> {
        /**
         * Each emission replaces the previous list outright, without merging.
         */
        override suspend fun emit(value: List<EngagementRecord>) { viewModel._engagementRecords.value = value }
    }
