/*
 * Sealed states of an announcement form: idle, creating, editing a carried announcement, or
 * saving.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.Announcement

sealed class AnnouncementCreateState {
    data object Idle : AnnouncementCreateState()
    data object Creating : AnnouncementCreateState()
    /**
     * Only state that holds data; the others are singletons.
     */
    data class Editing(val announcement: Announcement) : AnnouncementCreateState()
    data object Saving : AnnouncementCreateState()
}
