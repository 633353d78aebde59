package com.belmefen.quaverel.model

/** One row of the combined updates feed. */
data class MainFeedItem(
    val kind: MainFeedKind,
    val id: String,
    val title: String,
    val preview: String,
    val timestamp: Long,
    val isUnread: Boolean,
    val unreadReplyCount: Int = 0,
) {
    /** Unique across kinds, since ids of different collections may coincide. */
    val key: String get() = "${kind.name}:$id"
}
