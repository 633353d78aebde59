/*
 * Suspending use case that returns archived deleted polls straight from the repository, unchanged.
 */
package com.belmefen.quaverel

import com.belmefen.quaverel.data.FirebaseRepository
import com.belmefen.quaverel.model.ArchivedPoll

class LoadDeletedPolls(private val repo: FirebaseRepository) {
    suspend operator fun invoke(): List<ArchivedPoll> = repo.getArchivedDeletedPolls()
}
