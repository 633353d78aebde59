/*
 * Sorts announcements by startDate descending; equal start dates compare as 0.
 */
package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.Announcement

/** Sort comparator - newest first */
internal class FirebaseRepositoryAllAnnouncementsComparator : Comparator<Announcement> {
    override fun compare(a: Announcement, b: Announcement): Int = b.startDate.compareTo(a.startDate)
}
