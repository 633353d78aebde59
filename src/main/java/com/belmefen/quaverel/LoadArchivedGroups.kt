/*
 * Suspending use case that returns archived rejected groups straight from the repository,
 * unchanged.
 */
package com.belmefen.quaverel

import com.belmefen.quaverel.data.FirebaseRepository
import com.belmefen.quaverel.model.RejectedGroupArchive

class LoadArchivedGroups(private val repo: FirebaseRepository) {
    suspend operator fun invoke(): List<RejectedGroupArchive> = repo.getArchivedGroups()
}
