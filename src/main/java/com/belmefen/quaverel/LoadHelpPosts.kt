/*
 * Suspends until getAllHelpPosts returns, handing back the repository's result unchanged.
 */
package com.belmefen.quaverel

import com.belmefen.quaverel.data.FirebaseRepository

internal suspend fun loadHelpPosts(repo: FirebaseRepository) = repo.getAllHelpPosts()
