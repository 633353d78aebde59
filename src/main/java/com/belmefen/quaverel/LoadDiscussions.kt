package com.belmefen.quaverel

import com.belmefen.quaverel.data.FirebaseRepository

/**
 * Suspend: only callable from a coroutine; archiveAllCollections fetches the discussions with it.
 */
internal suspend fun loadDiscussions(repo: FirebaseRepository) = repo.getAllRawDiscussions()
