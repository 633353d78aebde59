package com.belmefen.quaverel

import com.belmefen.quaverel.data.FirebaseRepository

/**
 * Suspend and file-private; the inferred result type follows the repository.
 */
private suspend fun loadGroupJoinRequests(repo: FirebaseRepository) = repo.getAllGroupJoinRequests()
