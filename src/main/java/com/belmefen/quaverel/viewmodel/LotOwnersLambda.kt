/*
 * Passes the lots, search query and community accounts unchanged to buildLotOwners and returns its
 * owner list.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.CommunityAccount
import com.belmefen.quaverel.model.Lot
import com.belmefen.quaverel.model.LotOwner

internal fun lotOwnersFor(
    lotsList: List<Lot>,
    query: String,
    accounts: List<CommunityAccount>,
): List<LotOwner> = buildLotOwners(lotsList, query, accounts)
