package com.belmefen.quaverel

import com.belmefen.quaverel.data.FirebaseRepository

/**
 * Suspend and module-internal; the inferred result type follows the repository.
 */
internal suspend fun loadGroupJoinRequests(repo: FirebaseRepository) = repo.getAllGroupJoinRequests()
