/*
 * Declares the device-local settings the app reads and writes: sign-in choices, display options,
 * sync cursors, per-item seen times and favorite discussions.
 */
package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.TextSize

/** Settings kept on this device between runs. */
interface UserPreferences {
    /** Random id of this installation, created on first use. */
    val installId: String
    var rememberMe: Boolean
    var lastAuthUid: String
    var textSize: TextSize
    var useMainFeed: Boolean
    var discussionDetailsExpanded: Boolean
    var helpPostDetailsExpanded: Boolean
    var groupDetailsExpanded: Boolean
    /** Sync cursors of the local caches, in epoch seconds; 0 means never synced. */
    var propertiesSyncedAt: Long
    var propertyResidentsSyncedAt: Long
    /** Item id to the epoch-millisecond time the user last saw it. */
    var seenAnnouncementTimestamps: Map<String, Long>
    var seenHelpPostTimestamps: Map<String, Long>
    /**
     * A map holds one time per discussion id, so recording a newer time replaces the older one.
     */
    var seenDiscussionTimestamps: Map<String, Long>
    var seenGroupTimestamps: Map<String, Long>
    /**
     * Held as a set, so favoriting the same discussion twice still leaves a single entry.
     */
    var favoriteDiscussionIds: Set<String>
    var seenNewsletterFilename: String
}
