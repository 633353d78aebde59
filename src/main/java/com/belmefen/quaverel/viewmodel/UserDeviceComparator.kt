/*
 * Compares two devices for sorting by parsing each lastSeenTimestamp as an ISO-8601 instant.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.model.UserDevice
import java.util.Comparator
import kotlin.time.Instant

/**
 * Orders devices most recently seen first.
 */
class UserDeviceComparator(private val model: ManageUsersViewModel) : Comparator<UserDevice> {
    /**
     * Both timestamps are parsed again on every comparison. Equal times, or two unreadable ones,
     * give 0.
     */
    override fun compare(a: UserDevice, b: UserDevice): Int {
        // Unparseable timestamps become null and sort as the oldest
        val bTime = model.runCatching { Instant.parse(b.lastSeenTimestamp) }.getOrNull()
        // Example: a at 09:00 and b at 12:00 gives compareValues(12:00, 09:00) > 0, so a sorts
        // after b.
        val aTime = model.runCatching { Instant.parse(a.lastSeenTimestamp) }.getOrNull()
        // Arguments are swapped for descending order; compareValues ranks null lowest, so devices
        // without a readable time go last.
        return compareValues(bTime, aTime) // descending
    }
}
