/*
 * Turns each account list into the set of Facebook propIds whose accounts all have
 * section5GroupOnly set, and forwards that set.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.CommunityAccount
import kotlinx.coroutines.flow.FlowCollector

/**
 * Groups the Facebook accounts by propId and forwards the propIds whose
 * accounts are all Section 5 group only.
 */
class Section5OnlyFacebookPropIdsCollector(
    private val downstream: FlowCollector<Set<String>>,
) : FlowCollector<List<CommunityAccount>> {
    /**
     * An empty input emits an empty set; a propId qualifies only when every account grouped under
     * it is Section 5 group only.
     */
    override suspend fun emit(value: List<CommunityAccount>) {
        // Only accounts returned by facebookAccounts() are grouped. For example, propId p with
        // flags [true, false] is dropped while q with [true] is kept, and the keys keep groupBy's
        // first-seen order.
        downstream.emit(value.facebookAccounts().groupBy { it.propId }.filterValues { rows ->
            rows.all { it.section5GroupOnly }
        }.keys)
    }
}
