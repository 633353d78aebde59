/*
 * Counts distinct Facebook members by name, taking accounts from owners in People mode, and
 * otherwise from accounts whose propId belongs to a listed lot.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.CommunityAccount
import com.belmefen.quaverel.model.Lot
import com.belmefen.quaverel.model.LotOwner
import com.belmefen.quaverel.model.LotsViewMode

internal fun facebookMemberCount(
    mode: LotsViewMode,
    lotsList: List<Lot>,
    owners: List<LotOwner>,
    accounts: List<CommunityAccount>
): Int = if (mode == LotsViewMode.People) {
    // Duplicate names collapse, so accounts with the same name count once.
    owners.flatMap { it.facebookAccounts }.distinctBy { it.name }.size
} else {
    val propIds = lotsList.map { it.propId }.toSet()
    accounts.facebookAccounts().filter { it.propId in propIds }.distinctBy { it.name }.size
}
