package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.FacebookReviewItem
import com.belmefen.quaverel.model.Lot

/**
 * Lots offered in the lot picker. Without a member name nothing is offered.
 * With an empty query, returns the surname lots of the review item whose
 * account is named [memberName]. With a non-empty query, returns every lot
 * whose address or owner name contains the query (ignoring case and extra
 * whitespace), sorted by address.
 */
internal fun lotPickerFor(
    lotsList: List<Lot>,
    query: String,
    memberName: String?,
    items: List<FacebookReviewItem>,
): List<Lot> {
    // No member selected means no picker results at all, even when a query is typed.
    if (memberName == null) return emptyList()
    val q = query.normalizeWhitespace()
    return if (q.isEmpty()) {
        // Only the first review item with a matching account name is used; no match gives an empty
        // list.
        items.firstOrNull { it.account.name == memberName }?.surnameLots ?: emptyList()
    } else {
        // Normalizing both sides lets "12  Main" match "12 Main" despite doubled spaces.
        lotsList
            .filter { lot ->
                lot.situsAddress?.let { it.normalizeWhitespace().contains(q, ignoreCase = true) } == true ||
                    lot.ownerName?.let { it.normalizeWhitespace().contains(q, ignoreCase = true) } == true
            }
            .sortedBy { it.situsAddress ?: "" }
    }
}
