package com.belmefen.quaverel

import com.belmefen.quaverel.data.FirebaseRepository

/**
 * Module-internal; archiveAllCollections fetches the feedback with it.
 */
internal suspend fun loadFeedback(repo: FirebaseRepository) = repo.getAllFeedback()
