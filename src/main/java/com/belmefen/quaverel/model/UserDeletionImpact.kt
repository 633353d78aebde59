package com.belmefen.quaverel.model

/**
 * Informational counts never affect hasBlockingItems; only the four blocking lists do. An impact
 * built entirely from defaults therefore reports no blocking items.
 */
data class UserDeletionImpact(
    /** Join requests that block the user's deletion. */
    val blockingJoinRequests: List<BlockingJoinRequest> = emptyList(),

    /** Group requests that block the user's deletion. */
    val blockingGroupRequest: List<BlockingGroupRequest> = emptyList(),

    /** Help posts that block the user's deletion. */
    val blockingHelpPosts: List<BlockingHelpPost> = emptyList(),

    /** Groups owned by the user that block the user's deletion. */
    val blockingOwnedGroups: List<BlockingOwnedGroup> = emptyList(),

    /** Non-blocking counts. */
    val informational: InformationalCounts = InformationalCounts()
) {
    /** True if any of the blocking lists is non-empty. */
    val hasBlockingItems: Boolean get() =
        blockingJoinRequests.isNotEmpty() ||
        blockingGroupRequest.isNotEmpty() ||
        blockingHelpPosts.isNotEmpty() ||
        blockingOwnedGroups.isNotEmpty()
}
