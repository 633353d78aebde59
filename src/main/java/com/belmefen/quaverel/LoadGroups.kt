package com.belmefen.quaverel

import com.belmefen.quaverel.data.FirebaseRepository

/**
 * Must be awaited inside a coroutine; archiveAllCollections fetches the groups with it.
 */
internal suspend fun loadGroups(repo: FirebaseRepository) = repo.getAllGroups()
