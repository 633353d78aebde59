/*
 * Bundles twelve integer tallies into one immutable value.
 */
package com.belmefen.quaverel.model

/**
 * Every field defaults to zero, so callers pass only the tallies they have, and equality compares
 * all twelve.
 */
data class InformationalCounts(
    val flags: Int = 0,
    val messages: Int = 0,
    val engagements: Int = 0,
    val claimedProperties: Int = 0,
    val groupMemberships: Int = 0,
    val userLookupEntries: Int = 0,
    val discussionsCreated: Int = 0,
    val announcementsCreated: Int = 0,
    val pollsCreated: Int = 0,
    val pollResultsSubmitted: Int = 0,
    val rejectedGroupsCreated: Int = 0,
    val fulfilledHelpPostsCreated: Int = 0,
)
