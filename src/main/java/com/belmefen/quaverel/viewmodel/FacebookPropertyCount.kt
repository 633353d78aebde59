/*
 * Counts the distinct properties that Facebook members belong to, choosing accounts the same way
 * as the member count and then grouping them by property.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.CommunityAccount
import com.belmefen.quaverel.model.Lot
import com.belmefen.quaverel.model.LotOwner
import com.belmefen.quaverel.model.LotsViewMode

internal fun facebookPropertyCount(
    mode: LotsViewMode,
    lotsList: List<Lot>,
    owners: List<LotOwner>,
    accounts: List<CommunityAccount>,
    propertyByPropId: Map<String, String>
): Int {
    val memberAccounts = if (mode == LotsViewMode.People) {
        owners.flatMap { it.facebookAccounts }
    } else {
        val propIds = lotsList.map { it.propId }.toSet()
        accounts.facebookAccounts().filter { it.propId in propIds }
    }

    // An unmapped propId counts as its own property, and two ids mapped to one property count
    // once.
    return memberAccounts
        .map { propertyByPropId[it.propId] ?: it.propId }
        .toSet()
        .size
}
