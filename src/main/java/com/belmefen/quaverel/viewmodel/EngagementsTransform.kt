package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.EngagementRecord
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

// Switches to the engagements of the given user, or an empty list when there is none.
class EngagementsTransform (viewModel: AuthViewModel){
        val viewModel: AuthViewModel

        init {
            this.viewModel = viewModel
        }
        suspend operator fun invoke(collector: FlowCollector<List<EngagementRecord?>?>, uid: String?) {
            val flow =
                if (uid == null)
                    // A null uid emits exactly one empty list, so collectors clear old records
                    // instead of keeping stale ones.
                    flowOf(emptyList<EngagementRecord>())
                else
                    viewModel.repo.getEngagementsFlow(
                        uid
                    )
            // emitAll suspends until the chosen flow completes, forwarding every list it emits to
            // the collector.
            collector.emitAll<List<EngagementRecord>>(flow)
        }
    }
