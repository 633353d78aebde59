/*
 * Builds the Facebook review list from unreviewed Facebook accounts with an empty propId, filtered
 * by a whitespace-normalized name query, each paired with the lots matched by surname.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.CommunityAccount
import com.belmefen.quaverel.model.CommunityPlatform
import com.belmefen.quaverel.model.FacebookReviewItem
import com.belmefen.quaverel.model.Lot

internal fun facebookReviewItems(
    accounts: List<CommunityAccount>,
    lotsList: List<Lot>,
    query: String
): List<FacebookReviewItem> {
    val q = query.normalizeWhitespace()
    val lotOwnerNames = lotsList.map { it to ownerNamePairs(it.ownerName) }
    return accounts
        .filter { it.platform == CommunityPlatform.Facebook && it.propId.isEmpty() && !it.reviewed }
        .filter { q.isEmpty() || it.name.contains(q, ignoreCase = true) }
        .map { account -> FacebookReviewItem(account, surnameMatchedLots(account.name.nameTokens(), lotOwnerNames)) }
        .sortedWith(compareBy<FacebookReviewItem> { it.surnameLots.isEmpty() }.thenBy { it.account.name.lowercase() })
}
