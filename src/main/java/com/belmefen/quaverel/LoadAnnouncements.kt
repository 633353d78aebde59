/*
 * Suspending use case that returns the repository's full announcement list, with no filtering done
 * here.
 */
package com.belmefen.quaverel

import com.belmefen.quaverel.data.FirebaseRepository
import com.belmefen.quaverel.model.Announcement

class LoadAnnouncements(private val repo: FirebaseRepository) {
    suspend operator fun invoke(): List<Announcement> = repo.getAllAnnouncements()
}
