package com.belmefen.quaverel.model

/**
 * Groups the lots held under one owner name together with that owner's accounts.
 */
data class LotOwner(
    val name: String,
    val lots: List<Lot>,
    // Community accounts associated with this owner; empty by default.
    val facebookAccounts: List<CommunityAccount> = emptyList(),
)
