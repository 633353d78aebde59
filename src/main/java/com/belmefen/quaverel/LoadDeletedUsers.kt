/*
 * Suspends inside a coroutine until the repository's getArchivedDeletedUsers result arrives.
 */
package com.belmefen.quaverel

import com.belmefen.quaverel.data.FirebaseRepository

internal suspend fun loadDeletedUsers(repo: FirebaseRepository) = repo.getArchivedDeletedUsers()
