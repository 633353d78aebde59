/*
 * Newest-first ordering: comparing b's startDate to a's puts a start of 5000 before 3000.
 */
package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.Announcement

/** Sort comparator - newest first */
internal class FirebaseRepositoryActiveAnnouncementsFlowComparator : Comparator<Announcement> {
    override fun compare(a: Announcement, b: Announcement): Int = b.startDate.compareTo(a.startDate)
}
