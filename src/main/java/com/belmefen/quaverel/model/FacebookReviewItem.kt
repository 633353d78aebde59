package com.belmefen.quaverel.model

/** One community account to review, together with the lots matched by its surname. */
data class FacebookReviewItem(
    val account: CommunityAccount,
    val surnameLots: List<Lot>,
)
