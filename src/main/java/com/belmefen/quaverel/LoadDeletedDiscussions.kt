/*
 * Suspending use case that returns archived deleted discussions straight from the repository,
 * unchanged.
 */
package com.belmefen.quaverel

import com.belmefen.quaverel.data.FirebaseRepository
import com.belmefen.quaverel.model.Discussion

class LoadDeletedDiscussions(private val repo: FirebaseRepository) {
    suspend operator fun invoke(): List<Discussion> = repo.getArchivedDeletedDiscussions()
}
